package com.talbeto.android.app.core.customer

import android.content.Context
import com.sobot.chat.SobotApi
import com.sobot.chat.api.model.Information
import com.talbeto.android.app.manager.UserManager

/**
 * 打开在线客服（智齿 Sobot），已登录时以手机号作为用户标识
 */
object CustomerChatLauncher {

    fun startChat(context: Context) {
        val information = Information()
        information.uid = UserManager.phone
        SobotApi.startSobotChat(context, information)
    }
}
