package xyz.lanrivo.utils

import android.support.annotation.StringRes
import android.widget.Toast
import com.blankj.utilcode.util.Utils

object YLToastUtils {

    @JvmOverloads
    fun showToast(text: CharSequence?, duration: Int = Toast.LENGTH_SHORT) {
        Toast.makeText(Utils.getApp(), text, duration).show()
    }

    @JvmOverloads
    fun showToast(@StringRes resId: Int, duration: Int = Toast.LENGTH_SHORT) {
        showToast(Utils.getApp().getString(resId), duration)
    }
}
