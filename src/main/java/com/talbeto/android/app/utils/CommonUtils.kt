package com.talbeto.android.app.utils

import android.content.Context
import android.os.Build
import android.view.MotionEvent
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.JsonObject
import com.talbeto.android.app.entity.UIAction
import com.umeng.analytics.AnalyticsConfig

object CommonUtils {

    /**
     * 记录一次用户操作
     */
    fun getUiAction(ctrl: String, value: String, action: String): UIAction {
        return UIAction(ctrl, value, action)
    }

    /**
     * 记录按下时的触摸位置
     */
    fun getTvGetCodeJson(v: View, event: MotionEvent): JsonObject {
        val json = JsonObject()
        json.addProperty("x", event.x)
        json.addProperty("y", event.y)
        json.addProperty("rawX", event.rawX)
        json.addProperty("rawY", event.rawY)
        json.addProperty("width", v.width)
        json.addProperty("height", v.height)
        json.addProperty("pressure", event.pressure)
        json.addProperty("time", System.currentTimeMillis())
        return json
    }

    /**
     * 距上次发送短信验证码（"startTime"）过去的秒数
     */
    fun getLastSmsSendTime(): Int {
        val startTime = SPUtils.getInstance().getLong("startTime", 0L)
        val seconds = (System.currentTimeMillis() - startTime) / 1000
        return seconds.coerceIn(0L, Int.MAX_VALUE.toLong()).toInt()
    }

    /**
     * 设备信息，登录后上传
     */
    fun fetchSystemInfo(context: Context): HashMap<String, Any?> {
        val screenSize = HRScreenUtils.getScreenSize(context)
        return linkedMapOf(
            "deviceId" to DeviceUuidFactory(context).deviceUuid.toString(),
            "platform" to "android",
            "osVersion" to Build.VERSION.RELEASE,
            "sdkInt" to Build.VERSION.SDK_INT.toString(),
            "manufacturer" to Build.MANUFACTURER,
            "brand" to Build.BRAND,
            "model" to Build.MODEL,
            "rom" to RomUtils.getRomName() + "/" + RomUtils.getRomVersion(),
            "screen" to "${screenSize.x}x${screenSize.y}",
            "appVersion" to AppUtils.getAppVersionName(),
            "channel" to AnalyticsConfig.getChannel(context)
        )
    }
}
