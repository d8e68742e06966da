package com.talbeto.android.app.core.loan

import android.app.Activity
import android.content.Intent
import android.support.v4.app.FragmentManager
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.core.coupon.ChooseCouponActivity
import com.talbeto.android.app.core.webview.HddWebView
import com.talbeto.android.app.core.webview.WebViewHost
import com.talbeto.android.app.core.webview.WeixinJsBridge
import com.talbeto.android.app.core.webview.syncAppCookies
import com.talbeto.android.app.databinding.ActivityLoanBinding
import com.talbeto.android.app.entity.event.MessageEvent
import com.talbeto.android.app.entity.response.Tab2UrlRes
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.mvvm.BaseViewModel

/**
 * 借款H5流程；每次先取入口（ticket、域名），has_repayment为true时打开还款页，带[EXTRA_URL]时打开该地址
 */
class LoanActivity : BaseActivity<BaseViewModel, ActivityLoanBinding>(), WebViewHost {

    companion object {
        const val EXTRA_URL = "extra_url"
        const val EXTRA_HAS_REPAYMENT = "has_repayment"
        /** FaceRecognitionActivity上传成功后发出，刷新借款页 */
        const val EVENT_REFRESH = 12933
    }

    private lateinit var webView: HddWebView

    override fun getContentViewResId(): Int = R.layout.activity_loan

    override fun onDataBinding() {
        webView = HddWebView(this)
        binding.frameLayout.addView(webView)
        EventBus.getDefault().register(this)

        val url = intent.getStringExtra(EXTRA_URL)
        RetrofitHelper.getApiService().getLoanUrl()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<Tab2UrlRes>(this) {
                    override fun onNext(t: Tab2UrlRes) {
                        super.onNext(t)
                        SPUtils.getInstance().put("ticket", t.token ?: "")
                        SPUtils.getInstance().put("domain", t.domain ?: "")
                        UserManager.domain = t.domain
                        openUrl(if (!url.isNullOrEmpty()) url else if (intent.getBooleanExtra(EXTRA_HAS_REPAYMENT, false)) t.jumpRepayUrl else t.jumpUrl)
                    }
                })
    }

    private fun openUrl(url: String?) {
        if (url.isNullOrEmpty()) return
        syncAppCookies(this, url, "PREF_COOKIES_TICKET")
        webView.loadUrl(url)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        if (messageEvent.type == EVENT_REFRESH) {
            webView.onRefresh()
        }
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    override fun onBackPressed() {
        if (!webView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WeixinJsBridge.REQUEST_CHOOSE_COUPON && resultCode == Activity.RESULT_OK) {
            webView.loadUrl(WeixinJsBridge.JS_COUPON_CHOSEN.format(data?.getStringExtra(ChooseCouponActivity.SELECT_COUPON_ID) ?: ""))
        }
    }

    override fun getWebViewHost(): Activity = this

    override fun getWebViewFragmentManager(): FragmentManager = supportFragmentManager

    override fun onSetTitle(title: String?) {
    }

    override fun onPageFinished(url: String?) {
    }

    override fun onFinish() {
        finish()
    }
}
