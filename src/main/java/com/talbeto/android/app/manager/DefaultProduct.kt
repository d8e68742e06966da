package com.talbeto.android.app.manager

import android.content.Context
import com.talbeto.android.app.core.webview.WebViewBuilder
import com.talbeto.android.app.http.RetrofitHelper

/**
 * 其他产品：购买会员打开会员 H5
 */
class DefaultProduct : IProduct {

    override fun buyVIP(context: Context, canAskLoan: Boolean) {
        WebViewBuilder(context, "", RetrofitHelper.getHtmlUrl("/#/vip")).start()
    }
}
