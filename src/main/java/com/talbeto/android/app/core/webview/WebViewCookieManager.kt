/*
 * Writes name=value pairs into the shared WebView cookie store for one URL, or empties that store,
 * and then persists the change. Both methods branch on API level: Lollipop and later flush the
 * CookieManager directly, while older releases sync through a CookieSyncManager created from the
 * given context.
 */
package com.talbeto.android.app.core.webview

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import xyz.lanrivo.utils.Logger

class WebViewCookieManager {

    companion object {
        fun syncCookie(context: Context, url: String, cookies: Map<String, String>) {
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)
            // Each map entry becomes one "key=value" string set against the same url; an empty map
            // sets nothing but still flushes or syncs.
            cookies.forEach { cookie ->
                cookieManager.setCookie(url, cookie.key + "=" + cookie.value)
                // only the cookie name is logged, values may hold session tokens
                Logger.log("WebView","[WebViewCookieManager] [syncCookieInner] url = $url, cookie = ${cookie.key}")
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush()
            } else {
                CookieSyncManager.createInstance(context).sync()
            }
        }

        // 移除所有 cookies

        fun removeCookie(context: Context) {
            val cookieManager = CookieManager.getInstance()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // These removals run asynchronously, so their logging callbacks may fire after
                // flush has already returned.
                cookieManager.removeAllCookies { value ->
                    Logger.log("WebView","[WebViewCookieManager] [removeAllCookies] $value")
                }
                cookieManager.removeSessionCookies { value ->
                    Logger.log("WebView","[WebViewCookieManager] [removeSessionCookies] $value")
                }

                cookieManager.flush()
            } else {
                cookieManager.removeAllCookie()
                cookieManager.removeSessionCookie()

                CookieSyncManager.createInstance(context).sync()
            }
        }
    }
}
