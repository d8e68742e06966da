package com.talbeto.android.app.service

import android.app.IntentService
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.talbeto.android.app.http.RetrofitHelper
import xyz.lanrivo.utils.Logger

/**
 * 后台任务：上传设备信息，成功后把本次信息存入 "deviceInfo"，下次相同则不再上传
 */
class CommonIntentService : IntentService("CommonIntentService") {

    companion object {
        private const val ACTION_UPLOAD_DEVICE_INFO = "com.talbeto.android.app.action.UPLOAD_DEVICE_INFO"
        private const val EXTRA_DEVICE_INFO = "extra_device_info"
        private const val EXTRA_DEVICE_INFO_STRING = "extra_device_info_string"

        fun uploadDeviceInfo(context: Context, info: HashMap<String, Any?>) {
            val intent = Intent(context, CommonIntentService::class.java)
            intent.action = ACTION_UPLOAD_DEVICE_INFO
            intent.putExtra(EXTRA_DEVICE_INFO, info)
            intent.putExtra(EXTRA_DEVICE_INFO_STRING, info.toString())
            context.startService(intent)
        }
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent?.action == ACTION_UPLOAD_DEVICE_INFO) {
            @Suppress("UNCHECKED_CAST")
            val info = intent.getSerializableExtra(EXTRA_DEVICE_INFO) as? HashMap<String, Any?> ?: return
            handleUploadDeviceInfo(info, intent.getStringExtra(EXTRA_DEVICE_INFO_STRING) ?: info.toString())
        }
    }

    private fun handleUploadDeviceInfo(info: HashMap<String, Any?>, infoString: String) {
        try {
            RetrofitHelper.getApiService().uploadDeviceInfo(info).blockingFirst().close()
            SPUtils.getInstance().put("deviceInfo", infoString)
        } catch (e: Exception) {
            Logger.e("AppLog", "[CommonIntentService] [handleUploadDeviceInfo] upload failed: ${e.message}")
        }
    }
}
