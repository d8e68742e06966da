package com.talbeto.android.app.utils

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object HRScreenUtils {

    /**
     * 屏幕真实尺寸（像素）
     */
    fun getScreenSize(context: Context): Point {
        val point = Point()
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        if (wm != null) {
            wm.defaultDisplay.getRealSize(point)
        } else {
            val dm = context.resources.displayMetrics
            point.set(dm.widthPixels, dm.heightPixels)
        }
        return point
    }
}
