/*
 * Starts the intent only when the package manager resolves an activity for it; otherwise it shows
 * errorMsg as a toast instead of starting anything.
 */
package com.talbeto.android.app.extensions

import android.content.Context
import android.content.Intent
import xyz.lanrivo.utils.YLToastUtils

/**
 * @Des: 拓展Intent - 安全地跳转
 */
fun Intent.startActivitySafely(context: Context, errorMsg: String = "无法打开该页面") {
    if (this.resolveActivity(context.packageManager) != null) {
        context.startActivity(this)
    } else {
        YLToastUtils.showToast(errorMsg)
    }
}
