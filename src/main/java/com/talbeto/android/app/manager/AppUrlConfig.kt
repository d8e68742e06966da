package com.talbeto.android.app.manager

import com.talbeto.android.app.http.RetrofitHelper

/**
 * 商城/借款 H5 地址与入口开关（H5 地址以 HttpConfig.DOMAIN_H5 为前缀）
 */
object AppUrlConfig {

    private var mItemUrl: String? = null
    private var mCartUrl: String? = null
    private var mCanAskLoan = false
    private var mLoanEntranceOpen = false

    fun setItemUrl(itemUrl: String?) {
        mItemUrl = itemUrl
    }

    fun setCartUrl(cartUrl: String?) {
        mCartUrl = cartUrl
    }

    fun setCanAskLoan(canAskLoan: Boolean) {
        mCanAskLoan = canAskLoan
    }

    fun setLoanEntranceOpen(loanEntranceOpen: Boolean) {
        mLoanEntranceOpen = loanEntranceOpen
    }

    fun isCanAskLoan(): Boolean = mCanAskLoan

    fun isLoanOpen(): Boolean = mLoanEntranceOpen

    fun isLoanAvailable(): Boolean = mLoanEntranceOpen && mCanAskLoan

    /** 商品详情地址前缀，拼接 "/refId" 使用 */
    fun getBaseUrl(): String? = mItemUrl

    /** 分类详情中商品详情地址前缀，拼接 "/refId" 使用 */
    fun getDetailBaseUrl(): String? = mItemUrl

    /** 商城（购物车）地址 */
    fun getMallUrl(): String? = mCartUrl

    /** 借款 H5 地址 */
    fun getLoanUrl(): String = RetrofitHelper.getHtmlUrl("/#/loan")
}
