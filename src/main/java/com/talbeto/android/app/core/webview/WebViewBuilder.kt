package com.talbeto.android.app.core.webview

import android.content.Context
import android.content.Intent

/**
 * 通过 [WebViewBuilder] 打开 [WebViewActivity]。
 *
 * <p>[WebViewBuilder] 为内置 WebView 的辅助类，用于打开 [WebViewActivity]。提供 [setUseAppUserAgent]
 * 等常用功能设置。基本用法如下：
 *
 * <ul>
 * <li>
 * 创建对象：
 *
 * <pre>
 * WebViewBuilder(this, "测试标题", url)
 * ...）
 * </pre>
 * </li>
 * <li>与其他设置连用：
 *
 * <pre>
 * WebViewBuilder(this, "测试标题", url)
 * .setUseAppUserAgent(true)
 * ...）
 * </pre>
 * </li>
 * <li>打开页面：
 *
 * <pre>
 * WebViewBuilder(this, "测试标题", url)
 * .setUseAppUserAgent(true)
 * .start();
 * </pre>
 * </li>
 * </ul>
 *
 * 注：[WebViewBuilder] 仅对 [WebViewActivity] 的调用做处理包装。
 */
class WebViewBuilder(private val context: Context, title: String, url: String) {

    /**
     * Every setter writes into this one Intent, so start() launches with the last value set for
     * each key. Calling a setter twice overwrites its extra.
     */
    private val webViewIntent: Intent = Intent(context, WebViewActivity::class.java)

    init {
        webViewIntent.putExtra("extra_webview_title", title)
        webViewIntent.putExtra("extra_webview_url", url)
    }

    fun setFinish(forceFinish: Boolean): WebViewBuilder {
        webViewIntent.putExtra("extra_webview_force_finish", forceFinish)
        return this
    }

    /**
     * 是否启用 App User Agent
     *
     * @param appUserAgent true: 启用 User Agent; 否则，使用默认 User Agent
     * @return 链式调用支持
     */
    fun setUseAppUserAgent(appUserAgent: Boolean): WebViewBuilder {
        webViewIntent.putExtra("extra_webview_use_app_ua", appUserAgent)
        return this
    }

    /**
     * 设置 Toolbar 右侧按钮
     *
     * @param rightTitle 右侧按钮标题
     * @param rightIntent 右侧按钮跳转 Intent
     * @return 链式调用支持
     */
    fun setRightIntent(rightTitle: String, rightIntent: Intent): WebViewBuilder {
        webViewIntent.putExtra("extra_custom_right_button_title", rightTitle)
        webViewIntent.putExtra("extra_custom_right_button_intent", rightIntent)
        return this
    }

    /**
     * 设置 Toolbar 右侧按钮
     *
     * @param rightTitle 右侧按钮标题
     * @param rightUrl 右侧按钮跳转 Url
     * @return 链式调用支持
     */
    fun setRightUrl(rightTitle: String, rightUrl: String): WebViewBuilder {
        // This shares the title key with setRightIntent. Calling both keeps both the intent and
        // url extras, with the title from the later call.
        webViewIntent.putExtra("extra_custom_right_button_title", rightTitle)
        webViewIntent.putExtra("extra_custom_right_button_url", rightUrl)
        return this
    }

    fun setHideToolbar(hideToolbar: Boolean): WebViewBuilder {
        webViewIntent.putExtra("extra_hide_toolbar", hideToolbar)
        return this
    }

    fun setFlags(flags: Int): WebViewBuilder {
        // This replaces all flags on the Intent rather than adding to them. Pass the full set
        // needed.
        webViewIntent.flags = flags
        return this
    }

    fun setShowCloseButton(showClose: Boolean): WebViewBuilder {
        webViewIntent.putExtra("extra_webview_show_close_button", showClose)
        return this
    }

    /**
     * 启动 WebView
     */
    fun start() {
        // When context is not an Activity, Android requires FLAG_ACTIVITY_NEW_TASK, which must be
        // supplied through setFlags.
        context.startActivity(webViewIntent)
    }

}
