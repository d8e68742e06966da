/*
 * Wraps a WebView in a pull-to-refresh layout and passes page events, titles, close requests and
 * file-chooser requests to a host found at construction time. The constructor resolves the host,
 * inflates the layout, then creates the WebView. Only if that creation succeeds are the helper
 * fragment, settings and button listeners set up, and the initialized flag guards later public
 * calls. File uploads go from the chrome client, which stores the page's callback, through the
 * helper fragment's permission check and picker, back to deliverFileChooserResult, which answers
 * and clears that callback.
 */
package com.talbeto.android.app.core.webview

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.support.annotation.ColorInt
import android.support.annotation.ColorRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.blankj.utilcode.util.IntentUtils
import com.cft.android.app.R
import kotlinx.android.synthetic.main.view_hdd_web_view.view.*
import xyz.lanrivo.utils.Logger
import xyz.lanrivo.utils.YLToastUtils

class HddWebView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs),
    SwipeRefreshLayout.OnRefreshListener
{

    companion object {
        private const val TAG = "WebView"
    }

    /** 宿主需实现WebViewHost，或是其某个Fragment实现了该接口的AppCompatActivity */
    private lateinit var webViewHost: WebViewHost

    // Created in initView rather than inflated, so that a failure to construct the WebView can be
    // caught; it is read only when initialized is true.
    private lateinit var webView: WebView

    // True only when initView created the WebView; public methods and onDetachedFromWindow check
    // it because webView stays uninitialized otherwise.
    private var initialized = false
    // When true, onBackPressed returns false without walking WebView history, so the back action
    // goes to the caller instead.
    var forceFinish = false

    // Set once by initFragment; requestFileChooser uses it for both the permission check and the
    // picker.
    private var helperFragment: WebViewHelperFragment? = null
    private var valueCallback: ValueCallback<Uri>? = null // openFileChooser的回调
    private var valueCallbackV21: ValueCallback<Array<Uri>>? = null // onShowFileChooser的回调

    // Optional bar assigned from outside; it is shown on page start, hidden on finish and given
    // the 0–100 progress in between.
    var progressBar: ProgressBar? = null

    private val webViewClient = object : WebViewClient () {

        // Cancels the load on any certificate error, so the page does not continue.
        override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
            Logger.d(TAG, "[HddWebView] [onReceivedSslError] handler = $handler, error = $error")
            handler?.cancel()
        }

        // Returning false lets the WebView load http and https URLs itself. Any other scheme, e.g.
        // tel:123, is offered to an external app through ACTION_VIEW, and returning true stops the
        // WebView from loading it. Null or empty URLs are left to the WebView.
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            Logger.d(TAG, "[HddWebView] [shouldOverrideUrlLoading] url = $url")
            if(url.isNullOrEmpty()) {
                return false
            }
            for (s in listOf("http", "https")) {
                if (url!!.startsWith(s)) {
                    return false
                }
            }

            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(this@HddWebView.context.packageManager) != null) {
                this@HddWebView.context.startActivity(intent)
            } else {
                YLToastUtils.showToast("无法打开应用")
            }
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            Logger.d(TAG, "[HddWebView] [shouldOverrideUrlLoading] request = $request, url = ${request?.url}")
            // API 21及以上交给按url处理的重载
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Routes to the string overload, so both overloads follow the same scheme rules.
                shouldOverrideUrlLoading(view, request?.url.toString())
            } else {
                super.shouldOverrideUrlLoading(view, request)
            }
        }

        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            Logger.d(TAG, "[HddWebView] [onPageStarted] url = $url")
            progressBar?.visibility = View.VISIBLE
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            Logger.d(TAG, "[HddWebView] [onPageFinished] url = $url")
            progressBar?.visibility = View.INVISIBLE
            // A page that ends on about:blank is treated as a failed load and shows the error
            // panel with code 0.
            if(url == "about:blank") {
                showLoadErrorInfo(0, "about:blank")
            }
            // Restores pull-to-refresh to enabled and not refreshing after every finished page,
            // which also ends a refresh started by onRefresh.
            if(!swipeRefreshLayout.isEnabled){
                swipeRefreshLayout.isEnabled = true;
            }
            if(swipeRefreshLayout.isRefreshing){
                swipeRefreshLayout.isRefreshing = false;
            }
            // The host is told last, after the progress and refresh state have been reset.
            webViewHost.onPageFinished(url)
        }

        override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
            Logger.d(TAG, "[HddWebView] [onReceivedError] errorCode = $errorCode, description = $description, failingUrl= $failingUrl")
            val msg = "加载${failingUrl}失败\n$description"
            showLoadErrorInfo(errorCode, msg)
        }

    }

    private val webChromeClient = object : WebChromeClient() {

        override fun onProgressChanged(view: WebView?, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
            progressBar?.progress = newProgress
        }

        // Shows the page's alert as a native dialog. Returning true tells the WebView it is
        // handled. The result is confirmed only when the button is pressed, so the script waits
        // until then.
        override fun onJsAlert(view: WebView?, url: String?, message: String?, result: JsResult?): Boolean {
            val dialog = AlertDialog.Builder(context, R.style.HddAlertDialog)
                    .setMessage(message)
                    .setPositiveButton("确定", DialogInterface.OnClickListener { _, _ -> result?.confirm() })
                    .create()
            dialog.show()
            return true
        }

        override fun onReceivedTitle(view: WebView?, title: String?) {
            Logger.d(TAG, "[HddWebView] [onReceivedTitle] title = $title")
            super.onReceivedTitle(view, title)
            // Titles starting with http or containing 商城 are replaced by an empty title. All
            // others pass through unchanged, including null.
            if(title?.startsWith("http") == true || title?.startsWith("https") == true || title?.contains("商城") == true) {
                webViewHost.onSetTitle("")
            } else {
                webViewHost.onSetTitle(title)
            }
        }

        override fun onCloseWindow(window: WebView?) {
            Logger.d(TAG, "[HddWebView] [onCloseWindow]")
            super.onCloseWindow(window)
            // A page closing its window from script makes the host finish.
            webViewHost.onFinish()
        }

        // Each openFileChooser overload only stores the single-Uri callback; the answer arrives
        // later through deliverFileChooserResult.
        override fun openFileChooser(uploadMsg: ValueCallback<Uri>, acceptType: String, capture: String) {
            Logger.d(TAG, "[HddWebView] [openFileChooser] valueCallback, acceptType=$acceptType, capture=$capture")
            this@HddWebView.valueCallback = uploadMsg
            requestFileChooser()
        }

        fun openFileChooser(valueCallback: ValueCallback<Uri>, acceptType: String) {
            Logger.d(TAG, "[HddWebView] [openFileChooser] valueCallback, acceptType=$acceptType")
            this@HddWebView.valueCallback = valueCallback
            requestFileChooser()
        }

        fun openFileChooser(valueCallback: ValueCallback<Uri>) {
            Logger.d(TAG, "[HddWebView] [openFileChooser] valueCallback")
            this@HddWebView.valueCallback = valueCallback
            requestFileChooser()
        }

        // Returning true promises the WebView that filePathCallback will be answered;
        // deliverFileChooserResult does so with a one-element array or null.
        override fun onShowFileChooser(webView: WebView?, filePathCallback: ValueCallback<Array<Uri>>?, fileChooserParams: FileChooserParams?): Boolean {
            Logger.d(TAG, "[HddWebView] [onShowFileChooser]")
            this@HddWebView.valueCallbackV21 = filePathCallback
            requestFileChooser()
            return true
        }
    }

    init {


        // The host is the context itself if it implements WebViewHost. Otherwise it is the first
        // fragment of the activity that implements it. An activity with no such fragment throws
        // IllegalStateException.
        if(context is WebViewHost) { // host直接实现了WebViewHost接口
            webViewHost = context
        } else if(context is AppCompatActivity) { // host是AppCompatActivity的子类
            val fragmentManager = context.supportFragmentManager
            webViewHost = fragmentManager.fragments.firstOrNull {
                it is WebViewHost
            } as? WebViewHost?: throw IllegalStateException("can not find anyone who implements the WebViewHost interface")
        }

        // Inflation must come before initView, which adds the WebView to swipeRefreshLayout from
        // this layout.
        LayoutInflater.from(context).inflate(R.layout.view_hdd_web_view, this, true)

        // initFragment, initWebView and initEvent all use webView or the host, so they run only
        // after initView succeeds.
        initialized = initView()
        if(initialized) {
            initFragment()
            initWebView()
            initEvent()
        }

    }

    // Sets the colors of the refresh spinner; this touches only the inflated layout, so it works
    // even when initialized is false.
    fun setColorSchemeColors(@ColorInt vararg colors: Int) {
        swipeRefreshLayout.setColorSchemeColors(*colors)
    }

    fun setColorSchemeResources(@ColorRes vararg colorResIds: Int) {
        swipeRefreshLayout.setColorSchemeResources(*colorResIds)
    }

    // Ignored when the WebView could not be created.
    fun loadUrl(url: String?) {
        if(initialized) {
            webView.loadUrl(url)
        }
    }

    // Returns true when it used the back action to go back in history. False means the caller
    // should handle it, which also happens before initialization or when forceFinish is set.
    fun onBackPressed() :Boolean {
        if(!initialized) {
            return false
        }
        if(forceFinish) {
            return false
        }
        return if(webView.canGoBack()) {
            webView.goBack()
            true
        } else {
            false
        }
    }

    // Tears the WebView down when the view leaves the window: it blanks the page, detaches
    // children, clears the cache including disk files, then destroys it, so it must not be used
    // afterwards.
    override fun onDetachedFromWindow() {
        if(initialized) {
            webView.loadUrl(null)
            webView.removeAllViews()
            swipeRefreshLayout.removeAllViews()
            webView.clearCache(true)
            webView.destroy()
        }
        super.onDetachedFromWindow()
    }

    // Called by the pull gesture and by the reload button; reloads the current page.
    override fun onRefresh() {
        if(initialized) {
            webView.reload()
        }
    }

    // Looks up the helper by its fixed tag first, so a fragment kept by the fragment manager is
    // reused rather than added twice. commit is asynchronous, but setCallback is called on the
    // instance directly, so the callback is set either way.
    private fun initFragment() {
        if(helperFragment == null) {
            // tag固定，以便再次进入时能找到已添加的Fragment
            var fragment = webViewHost.getWebViewFragmentManager().findFragmentByTag(WebViewHelperFragment.TAG) as WebViewHelperFragment?
            if (fragment == null) {
                fragment = WebViewHelperFragment.newInstance()
                webViewHost.getWebViewFragmentManager().beginTransaction().add(fragment, WebViewHelperFragment.TAG).commit()
            }
            // The helper's photo result and its failure both end in deliverFileChooserResult.
            fragment.setCallback(object : WebViewHelperFragment.OnWebViewHelperCallback {
                override fun onTakePictureSuccess(uri: Uri) {
                    onFileChooserResult(uri)
                }

                override fun onTakePictureFailure() {
                    onFileChooserFail()
                }

            })

            helperFragment = fragment
        }
    }

    private fun initView(): Boolean {
        try {
            // Back key presses reaching the WebView use onBackPressed; when it returns false the
            // key is reported as unhandled rather than passed to super.
            webView = object : WebView(context) {
                override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
                    if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        return onBackPressed()
                    }
                    return super.onKeyDown(keyCode, event)
                }
            }
        } catch (e: Exception) {
            // Creating a WebView can throw. The catch shows a dialog that cannot be cancelled,
            // whose two buttons open external screens and then finish the host. It returns false
            // so nothing else is initialized.
            e.printStackTrace()
            Logger.e(TAG, "[HddWebView] [initView] WebView create failed: ${e.message}")
            val dialog = AlertDialog.Builder(context, R.style.HddAlertDialog)
                .setTitle("WebView创建失败")
                .setMessage("请卸载Android System WebView的更新\n或将Android System WebView更新到最新版本后重试")
                .setPositiveButton("去更新", DialogInterface.OnClickListener { di, i ->
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.coolapk.com/apk/com.google.android.webview"))
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    webViewHost.onFinish()
                })
                .setNegativeButton("去卸载", DialogInterface.OnClickListener { di, i ->
                    val intent = IntentUtils.getLaunchAppDetailsSettingsIntent("com.google.android.webview")
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    context.startActivity(intent)
                    webViewHost.onFinish()
                })
                .setCancelable(false)
                .create()
            dialog.show()
            return false
        }

        val lp = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        swipeRefreshLayout.addView(webView, lp)
        swipeRefreshLayout.setOnRefreshListener(this)
        // The layout may start a refresh only when the page is at its top. scrollY 0 means top;
        // any positive value lets the WebView scroll instead.
        swipeRefreshLayout.setOnChildScrollUpCallback(object : SwipeRefreshLayout.OnChildScrollUpCallback{
            override fun canChildScrollUp(parent: SwipeRefreshLayout, child: View?): Boolean {
                return webView.scrollY > 0
            }
        });

        return true
    }

    private fun initWebView() {
        val webViewSetting = webView.settings
        // 支持DOM Storage
        webViewSetting.domStorageEnabled = true
        webViewSetting.loadWithOverviewMode = true// 缩放至屏幕的大小
        webViewSetting.useWideViewPort = true // 支持网页视口需要<meta>标签，即自适应屏幕
        webViewSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN// 支持内容重新布局
        webViewSetting.javaScriptEnabled = true
        // 不阻止加载网络图片
        webViewSetting.blockNetworkImage = false
        // 设置可以访问文件
        webViewSetting.allowFileAccess = true
        // 允许WebView访问Content Provider
        webViewSetting.allowContentAccess = true
        webViewSetting.setNeedInitialFocus(false)
        // 不使用缓存，总是从网络加载
        webViewSetting.cacheMode = WebSettings.LOAD_NO_CACHE

        // 禁止file URL中的脚本访问其他本地文件
        webViewSetting.allowFileAccessFromFileURLs = false
        // 禁止file URL中的脚本访问任意来源的内容
        webViewSetting.allowUniversalAccessFromFileURLs = false
        // Mixed content mode exists from API 21; with it, http resources inside an https page are
        // blocked.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webViewSetting.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        // Replaces the whole default user agent rather than appending to it.
        webViewSetting.userAgentString = "com.exampleshop.android.v1.0.1"
        Logger.d(TAG, "[HddWebView] [initWebView] userAgentString=${webViewSetting.userAgentString}")

        // 关闭WebView远程调试
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false)
        }

        webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY // 滚动条覆盖在内容外侧

        webView.requestFocusFromTouch()
        webView.isFocusable = true
        webView.isLongClickable = true
        webView.isHorizontalScrollBarEnabled = false// 水平
        webView.isVerticalScrollBarEnabled = true// 垂直

        // 移除系统注入的JS接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_")
        webView.removeJavascriptInterface("accessibility")
        webView.removeJavascriptInterface("accessibilityTraversal")
        webView.webViewClient = webViewClient
        webView.webChromeClient = webChromeClient
        // Exposes the bridge to page script under the name WeixinJSBridge, giving it the host
        // object and the refresh layout.
        webView.addJavascriptInterface(WeixinJsBridge(webViewHost.getWebViewHost(), swipeRefreshLayout), "WeixinJSBridge")
        // 针对下载而开的
        webView.setDownloadListener { url, userAgent, contentDisposition, mimetype, contentLength ->
            Logger.d(TAG, "[HddWebView] [initWebView] url=$url, userAgent=$userAgent, contentDisposition=$contentDisposition, mimetype=$mimetype, contentLength=$contentLength")
            // Downloads are not handled inside the WebView; the URL goes to any app that can view
            // it, and nothing happens if none can.
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
            if (intent.resolveActivity(this@HddWebView.context.packageManager) != null) {
                this@HddWebView.context.startActivity(intent)
            }
        }
    }

    private fun initEvent() {
        // Hides the error panel before reloading, so a new failure can show it again.
        btn_reload.setOnClickListener {
            cl_error.visibility = View.GONE
            onRefresh()
        }

        btn_back.setOnClickListener {
            webViewHost.onFinish()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showLoadErrorInfo(code: Int, msg: String) {
        cl_error.visibility = View.VISIBLE
        // Example: code -2 and message X give X, a newline, then code=-2.
        tvErrorMsg.text = "$msg\ncode=$code"
    }

    // Opens the picker only after the permission check succeeds; a denial answers the page with
    // null at once, so its pending upload request ends.
    private fun requestFileChooser() {
        helperFragment?.checkPermission(success = {
            helperFragment?.openFileChooserWithPermission()
        }, failure = {
            onFileChooserFail()
        })
    }

    private fun onFileChooserResult(uri: Uri) {
        deliverFileChooserResult(uri)
    }

    private fun onFileChooserFail() {
        deliverFileChooserResult(null)
    }

    // Answers whichever callback is pending and clears it, so each page request gets one answer. A
    // null uri gives the older callback null, and gives the API 21 callback null rather than an
    // empty array.
    private fun deliverFileChooserResult(uri: Uri?) {
        if(valueCallback != null) {
            valueCallback?.onReceiveValue(uri)
            valueCallback = null
        }
        if(valueCallbackV21 != null) {
            if(uri == null) {
                valueCallbackV21?.onReceiveValue(null)
            } else {
                valueCallbackV21?.onReceiveValue(arrayOf(uri))
            }
            valueCallbackV21 = null
        }
    }

}
