package com.talbeto.android.app.core.screenshot

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import xyz.lanrivo.utils.Logger
import java.util.Locale

/**
 * 监听媒体库图片的新增，判断为截屏（路径含截屏关键字且在开始监听后生成）时把文件路径回调给 listener
 */
class ScreenShotListenManager private constructor(private val context: Context) {

    companion object {
        private val MEDIA_PROJECTIONS = arrayOf(
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED)

        private val KEYWORDS = arrayOf(
                "screenshot", "screen_shot", "screen-shot", "screen shot",
                "screencapture", "screen_capture", "screen-capture", "screen capture",
                "screencap", "screen_cap", "screen-cap", "screen cap", "截屏")

        /** 截屏文件的生成时间与回调时间允许的最大间隔（秒） */
        private const val MAX_COST_SECONDS = 10

        fun newInstance(context: Context): ScreenShotListenManager {
            return ScreenShotListenManager(context.applicationContext ?: context)
        }
    }

    private val uiHandler = Handler(Looper.getMainLooper())
    private var listener: ((String?) -> Unit)? = null
    private var startListenTime: Long = 0
    private var internalObserver: MediaContentObserver? = null
    private var externalObserver: MediaContentObserver? = null
    private val reportedPaths = mutableListOf<String>()

    fun setListener(listener: (String?) -> Unit) {
        this.listener = listener
    }

    fun startListen() {
        reportedPaths.clear()
        startListenTime = System.currentTimeMillis()
        internalObserver = MediaContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI)
        externalObserver = MediaContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.INTERNAL_CONTENT_URI, true, internalObserver!!)
        context.contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, externalObserver!!)
    }

    fun stopListen() {
        internalObserver?.let { context.contentResolver.unregisterContentObserver(it) }
        externalObserver?.let { context.contentResolver.unregisterContentObserver(it) }
        internalObserver = null
        externalObserver = null
        startListenTime = 0
        reportedPaths.clear()
    }

    private fun handleMediaContentChange(contentUri: Uri) {
        try {
            context.contentResolver.query(contentUri, MEDIA_PROJECTIONS, null, null,
                    MediaStore.Images.ImageColumns.DATE_ADDED + " desc")?.use { cursor ->
                if (!cursor.moveToFirst()) return
                val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA))
                val dateAdded = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED))
                handleMediaRowData(path, dateAdded)
            }
        } catch (e: Exception) {
            Logger.e("AppLog", "[ScreenShotListenManager] [handleMediaContentChange] ${e.message}")
        }
    }

    private fun handleMediaRowData(path: String?, dateAddedSeconds: Long) {
        if (path.isNullOrEmpty() || !isScreenShot(path, dateAddedSeconds) || reportedPaths.contains(path)) {
            return
        }
        reportedPaths.add(path)
        listener?.invoke(path)
    }

    private fun isScreenShot(path: String, dateAddedSeconds: Long): Boolean {
        if (dateAddedSeconds * 1000 < startListenTime - 1000
                || System.currentTimeMillis() / 1000 - dateAddedSeconds > MAX_COST_SECONDS) {
            return false
        }
        val lowerPath = path.lowercase(Locale.getDefault())
        return KEYWORDS.any { lowerPath.contains(it) }
    }

    private inner class MediaContentObserver(private val contentUri: Uri) : ContentObserver(uiHandler) {
        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            handleMediaContentChange(contentUri)
        }
    }
}
