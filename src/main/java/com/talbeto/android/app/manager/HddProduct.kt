package com.talbeto.android.app.manager

import android.content.Context
import com.talbeto.android.app.HddApplication
import com.talbeto.android.app.core.webview.WebViewBuilder
import com.talbeto.android.app.http.RetrofitHelper

/**
 * com.talbeto.android.app 的产品：可借款时购买会员走借款流程，否则打开会员 H5
 */
class HddProduct : IProduct {

    override fun buyVIP(context: Context, canAskLoan: Boolean) {
        if (canAskLoan) {
            HddApplication.instance.openCashActivityForResult(context, AppUrlConfig.getLoanUrl())
        } else {
            WebViewBuilder(context, "", RetrofitHelper.getHtmlUrl("/#/vip")).start()
        }
    }
}
