/*
 * A clickable text span that opens its URL under the given title through WebViewBuilder, and draws
 * the link in the accent color without an underline.
 */
package com.talbeto.android.app.utils

import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.cft.android.app.R
import com.talbeto.android.app.core.webview.WebViewBuilder
import xyz.lanrivo.extensions.getColorCompact
import java.lang.ref.WeakReference

class LinkClickableSpan(
        private val context: WeakReference<Context>,
        private val title: String,
        private val url: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        // The context is held weakly, so once it has been collected a tap does nothing.
        context.get()?.let {
            WebViewBuilder(
                    context = it,
                    title = title,
                    url = url
            ).start()
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        context.get()?.let { ds.color = it.getColorCompact(R.color.colorAccent) }
        ds.isUnderlineText = false
    }
}
