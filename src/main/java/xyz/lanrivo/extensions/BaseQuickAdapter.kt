package xyz.lanrivo.extensions

import android.content.Context
import android.support.annotation.ColorRes
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter

/**
 * BaseQuickAdapter Related
 */

fun BaseQuickAdapter<*, *>.addSpaceView(context: Context, heightDp: Float, @ColorRes colorRes: Int) {
    addHeaderView(View(context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, SizeUtils.dp2px(heightDp))
        setBackgroundColor(context.getColorCompact(colorRes))
    })
}
