/*
 * Sets a view's tooltip from a string resource via TooltipCompat, resolving the text with the
 * view's own context.
 */
package com.talbeto.android.app.extensions

import android.support.annotation.StringRes
import android.support.v7.widget.TooltipCompat
import android.view.View

fun View.setTooltipTextCompat(@StringRes stringId: Int) {
    TooltipCompat.setTooltipText(this, context.getString(stringId))
}
