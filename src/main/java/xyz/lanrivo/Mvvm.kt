package xyz.lanrivo

import com.blankj.utilcode.util.AppUtils

object Mvvm {

    object AppTheme {
        fun getConfig() = Config
    }

    object Config {
        /** the app was built debuggable */
        fun isDebug() = AppUtils.isAppDebug()
    }
}
