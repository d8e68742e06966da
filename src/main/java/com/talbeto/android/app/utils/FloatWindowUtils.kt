package com.talbeto.android.app.utils

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

/**
 * 在 Activity 的内容区域上层添加/移除悬浮 View
 */
object FloatWindowUtils {

    fun addFloatWindow2Activity(activity: Activity, view: View, gravity: Int, x: Int, y: Int) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return
        (view.parent as? ViewGroup)?.removeView(view)
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, gravity)
        params.setMargins(x, y, x, y)
        content.addView(view, params)
    }

    fun removeWindow(activity: Activity, view: View?) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        val parent = view?.parent as? ViewGroup ?: return
        if (parent === content) {
            parent.removeView(view)
        }
    }
}
