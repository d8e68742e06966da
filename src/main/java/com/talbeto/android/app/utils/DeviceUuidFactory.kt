package com.talbeto.android.app.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import java.util.UUID

/**
 * 设备唯一标识：首次由 ANDROID_ID 生成（无效时随机），之后保存在 device_id.xml 中
 */
class DeviceUuidFactory(context: Context) {

    companion object {
        private const val PREFS_FILE = "device_id.xml"
        private const val PREFS_DEVICE_ID = "device_id"
        private const val INVALID_ANDROID_ID = "9774d56d682e549c"

        @Volatile
        private var uuid: UUID? = null
    }

    val deviceUuid: UUID

    init {
        if (uuid == null) {
            synchronized(DeviceUuidFactory::class.java) {
                if (uuid == null) {
                    uuid = loadOrCreate(context)
                }
            }
        }
        deviceUuid = uuid!!
    }

    @SuppressLint("HardwareIds")
    private fun loadOrCreate(context: Context): UUID {
        val prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        prefs.getString(PREFS_DEVICE_ID, null)?.let {
            return UUID.fromString(it)
        }
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        val id = if (!androidId.isNullOrEmpty() && androidId != INVALID_ANDROID_ID) {
            UUID.nameUUIDFromBytes(androidId.toByteArray(Charsets.UTF_8))
        } else {
            UUID.randomUUID()
        }
        prefs.edit().putString(PREFS_DEVICE_ID, id.toString()).apply()
        return id
    }
}
