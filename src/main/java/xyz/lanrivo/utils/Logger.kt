package xyz.lanrivo.utils

import android.util.Log
import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * App log: switched as a whole (log), to logcat (console) and to a file in the app's files folder (file)
 */
object Logger {

    private val config = Config()

    @JvmStatic
    fun getConfig() = config

    @JvmStatic
    fun d(tag: String, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun debug(tag: String, msg: String?) = print(Log.DEBUG, tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String?) = print(Log.ERROR, tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String?) = print(Log.INFO, tag, msg)

    /** logs to logcat even when the switches are off */
    @JvmStatic
    fun da(tag: String, msg: String?) {
        Log.d(tag, msg.toString())
    }

    private fun print(priority: Int, tag: String, msg: String?) {
        if (!config.log) return
        if (config.console) Log.println(priority, tag, msg.toString())
        if (config.file) {
            val app = Utils.getApp()
            File(app.getExternalFilesDir(null) ?: app.filesDir, "log.txt").appendText("$tag: $msg\n")
        }
    }

    class Config {
        internal var log = true
        internal var console = true
        internal var file = false

        fun setLogEnabled(enabled: Boolean) {
            log = enabled
        }

        fun setConsoleEnabled(enabled: Boolean) {
            console = enabled
        }

        fun setFileEnabled(enabled: Boolean) {
            file = enabled
        }
    }
}
