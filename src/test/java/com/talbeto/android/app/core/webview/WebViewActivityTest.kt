package com.talbeto.android.app.core.webview

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.main.mine.openMine
import com.talbeto.android.app.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The WebView inside a page hosting HddWebView. */
fun webViewOf(activity: Activity): WebView {
    // A depth-first search returns the first WebView under the decor view. The !! throws if the
    // page holds none.
    fun find(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    return find(activity.window.decorView)!!
}

/** Starts the page as the app's callers do, through WebViewBuilder.start(). */
fun AppTest.openWeb(url: String, title: String = "", build: WebViewBuilder.() -> Unit = {}): WebViewActivity {
    val app = RuntimeEnvironment.getApplication()
    // NEW_TASK is needed because the start comes from the application context, not an activity.
    WebViewBuilder(app, title, url).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply(build).start()
    return launch(WebViewActivity::class.java, shadowOf(app).nextStartedActivity)
}

class WebViewActivityTest : AppTest() {

    @Test
    fun h5LinkLoadsWithCookiesAndPageTitle() {
        login()
        val (main, mine) = openMine()
        mine.findViewById<View>(R.id.tv_address).performClick()
        val web = launch(WebViewActivity::class.java, shadowOf(main).nextStartedActivity)
        val webView = webViewOf(web)
        val url = shadowOf(webView).lastLoadedUrl
        // The URL is the failure message, so a mismatch shows what was loaded.
        assertTrue(url, url.startsWith(System.getProperty("hdd.h5.domain")) && url.contains("#/user/addressList"))
        // The hddtk cookie must already be set for the URL the page loads.
        assertTrue(CookieManager.getInstance().getCookie(url).contains("hddtk=" + UserManager.hddtk))
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, webView.settings.mixedContentMode)

        // no fixed title: the page's title shows, a url-like one doesn't
        val chrome = shadowOf(webView).webChromeClient
        chrome.onReceivedTitle(webView, "收货地址")
        assertEquals("收货地址", web.findViewById<TextView>(R.id.tv_title).text.toString())
        // A URL-like title clears the earlier page title instead of keeping it.
        chrome.onReceivedTitle(webView, "http://127.0.0.1/x")
        assertEquals("", web.findViewById<TextView>(R.id.tv_title).text.toString())

        // window.close() from the page closes it
        chrome.onCloseWindow(webView)
        assertTrue(web.isFinishing)
    }

    @Test
    fun fixedTitleRightButtonAndClose() {
        val base = System.getProperty("hdd.h5.domain")
        // Sets a fixed title, a right button that opens its own page, and a close button.
        val web = openWeb(base + "help", "帮助中心") { setRightUrl("客服", base + "service").setShowCloseButton(true) }
        val webView = webViewOf(web)
        // A fixed title wins over the page's own title.
        shadowOf(webView).webChromeClient.onReceivedTitle(webView, "别的标题")
        assertEquals("帮助中心", web.findViewById<TextView>(R.id.tv_title).text.toString())

        web.findViewById<View>(R.id.tv_right).performClick()
        val right = shadowOf(web).nextStartedActivity
        // The right button's label becomes the new page's title.
        assertEquals("客服", right.getStringExtra("extra_webview_title"))
        assertEquals(base + "service", right.getStringExtra("extra_webview_url"))

        web.findViewById<View>(R.id.tv_close).performClick()
        assertTrue(web.isFinishing)
    }

    @Test
    fun fileChooserTakesPictureOrGivesUp() {
        val app = RuntimeEnvironment.getApplication()
        val web = openWeb(System.getProperty("hdd.h5.domain") + "upload")
        val webView = webViewOf(web)
        val got = ArrayList<Array<Uri>?>()
        val callback = ValueCallback<Array<Uri>> { got.add(it) }

        // permissions refused for good: the page is told there is no file
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, null)
        val ask = shadowOf(web).lastRequestedPermission
        // Gives one denied result per requested permission.
        web.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, IntArray(3) { PackageManager.PERMISSION_DENIED })
        // The callback gets exactly one null, so the page is not left waiting.
        assertEquals(listOf<Array<Uri>?>(null), got)

        // permissions granted: the camera opens and its picture goes back to the page
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, null)
        val camera = shadowOf(web).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val out = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals("com.cft.android.app.fileprovider", out.authority)
        // The result intent is empty: the page receives the EXTRA_OUTPUT URI the camera wrote to,
        // not data from the result.
        shadowOf(web).receiveResult(camera.intent, Activity.RESULT_OK, Intent())
        assertEquals(listOf(out), got[1]!!.toList())

        // camera cancelled: the page is told there is no file
        shadowOf(webView).webChromeClient.onShowFileChooser(webView, callback, null)
        // A cancelled camera gives a third callback entry, and it is null.
        shadowOf(web).receiveResult(shadowOf(web).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertNull(got[2])
    }
}
