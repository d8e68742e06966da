package com.talbeto.android.app.core.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.support.v4.app.FragmentManager
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.core.coupon.ChooseCouponActivity
import com.talbeto.android.app.databinding.WebViewBinding
import com.talbeto.android.app.manager.UserManager
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.mvvm.BaseViewModel

/**
 * 内置WebView页面，由 [WebViewBuilder] 打开
 */
class WebViewActivity : BaseActivity<BaseViewModel, WebViewBinding>(), WebViewHost {

    private var fixedTitle: String? = null

    override fun getContentViewResId(): Int = R.layout.activity_webview

    override fun onDataBinding() {
        fixedTitle = intent.getStringExtra("extra_webview_title")
        val url = intent.getStringExtra("extra_webview_url") ?: ""
        binding.titleText.text = fixedTitle
        binding.toolbar.visibility = if (intent.getBooleanExtra("extra_hide_toolbar", false)) View.GONE else View.VISIBLE
        binding.closeView.visibility = if (intent.getBooleanExtra("extra_webview_show_close_button", false)) View.VISIBLE else View.GONE
        binding.backImage.setOnClickListener { onBackPressed() }
        binding.closeView.setOnClickListener { finish() }
        initRightButton()

        binding.webView.forceFinish = intent.getBooleanExtra("extra_webview_force_finish", false)
        binding.webView.progressBar = binding.progressBar
        syncAppCookies(this, url)
        binding.webView.loadUrl(url)
    }

    private fun initRightButton() {
        val rightTitle = intent.getStringExtra("extra_custom_right_button_title")
        if (rightTitle.isNullOrEmpty()) {
            binding.rightText.visibility = View.GONE
            return
        }
        binding.rightText.visibility = View.VISIBLE
        binding.rightText.text = rightTitle
        binding.rightText.setOnClickListener {
            val rightIntent = intent.getParcelableExtra<Intent>("extra_custom_right_button_intent")
            val rightUrl = intent.getStringExtra("extra_custom_right_button_url")
            if (rightIntent != null) {
                startActivity(rightIntent)
            } else if (!rightUrl.isNullOrEmpty()) {
                WebViewBuilder(this, rightTitle, rightUrl).start()
            }
        }
    }

    override fun onBackPressed() {
        if (!binding.webView.onBackPressed()) {
            super.onBackPressed()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == WeixinJsBridge.REQUEST_CHOOSE_COUPON && resultCode == Activity.RESULT_OK) {
            binding.webView.loadUrl(WeixinJsBridge.JS_COUPON_CHOSEN.format(data?.getStringExtra(ChooseCouponActivity.SELECT_COUPON_ID) ?: ""))
        }
    }

    override fun getWebViewHost(): Activity = this

    override fun getWebViewFragmentManager(): FragmentManager = supportFragmentManager

    override fun onSetTitle(title: String?) {
        // 调用方指定了标题时不使用网页标题
        if (fixedTitle.isNullOrEmpty()) {
            binding.titleText.text = title
        }
    }

    override fun onPageFinished(url: String?) {
    }

    override fun onFinish() {
        finish()
    }
}

/**
 * 把接口保存的cookies和登录token同步给WebView
 */
fun syncAppCookies(context: Context, url: String, prefName: String = "PREF_COOKIES") {
    val cookies = HashMap<String, String>()
    SPUtils.getInstance(prefName).all.forEach { (key, value) -> cookies[key] = value.toString() }
    UserManager.hddtk?.let { cookies["hddtk"] = it }
    WebViewCookieManager.syncCookie(context, url, cookies)
}
