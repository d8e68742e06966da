package com.talbeto.android.app.core.share

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import com.cft.android.app.R
import com.talbeto.android.app.http.HttpConfig
import com.umeng.socialize.media.UMImage
import xyz.lanrivo.utils.YLToastUtils

/**
 * 通过系统分享（Intent.ACTION_SEND）分享应用或图片
 */
object ShareHelper {

    /** 分享应用（名称 + H5 地址） */
    fun share(activity: Activity) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
        intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.app_name) + " " + HttpConfig.DOMAIN_H5)
        start(activity, intent)
    }

    /** 分享图片（如截屏） */
    fun share(activity: Activity, image: UMImage) {
        val bitmap = image.asBitmap()
        val path = if (bitmap == null) null else MediaStore.Images.Media.insertImage(
                activity.contentResolver, bitmap, activity.getString(R.string.app_name), null)
        if (path.isNullOrEmpty()) {
            YLToastUtils.showToast("图片获取失败")
            return
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "image/*"
        intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(path))
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        start(activity, intent)
    }

    private fun start(activity: Activity, intent: Intent) {
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.app_name)))
    }
}
