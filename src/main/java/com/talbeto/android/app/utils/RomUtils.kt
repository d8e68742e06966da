package com.talbeto.android.app.utils

/**
 * ROM 名称与版本（取自 utilcode 的 RomUtils）
 */
object RomUtils {

    fun getRomName(): String = com.blankj.utilcode.util.RomUtils.getRomInfo().name ?: ""

    fun getRomVersion(): String = com.blankj.utilcode.util.RomUtils.getRomInfo().version ?: ""
}
