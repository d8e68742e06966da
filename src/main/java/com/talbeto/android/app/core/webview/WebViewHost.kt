/*
 * Lets web view code reach its host activity and fragment manager, and report title, page-finished
 * and close events.
 */
package com.talbeto.android.app.core.webview

import android.app.Activity
import android.support.v4.app.FragmentManager

interface WebViewHost {

    fun getWebViewHost(): Activity

    fun getWebViewFragmentManager(): FragmentManager

    fun onSetTitle(title: String?)

    fun onPageFinished(url: String?)

    fun onFinish()

}
