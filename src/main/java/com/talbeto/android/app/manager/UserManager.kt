/*
 * Keeps the user's token, phone and domain as properties that reload lazily from SPUtils default
 * preferences, and gates actions on whether a token exists. Each getter reads its key only while
 * the cached value is null or empty; once it is non-empty, the cached value is returned without
 * reading again. logout removes the stored keys and the cookie preference files, resets the cached
 * token and phone, then wipes the WebView cookies and leaves the Sobot chat.
 */
package com.talbeto.android.app.manager

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.SPUtils
import com.talbeto.android.app.HddApplication
import com.talbeto.android.app.core.login.LoginActivity
import com.talbeto.android.app.core.webview.WebViewCookieManager
import com.sobot.chat.SobotApi

object UserManager {
    var hddtk: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = SPUtils.getInstance().getString("hddtk")
            }
            return field
        }

    var phone: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = SPUtils.getInstance().getString("phone")
            }
            return field
        }

    var domain: String? = null
        get() {
            if (field.isNullOrEmpty()) {
                field = SPUtils.getInstance().getString("domain")
            }
            return field
        }

    var status: String? = null

    fun isLogin():Boolean{
        return !hddtk.isNullOrEmpty()
    }

    fun login(){
        val context = HddApplication.instance
        // FLAG_ACTIVITY_NEW_TASK is required because the application context, not an activity,
        // starts the login screen.
        context.startActivity(Intent(context,LoginActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /**
     * When no token exists, only the login screen opens; action is not kept to run after login
     * succeeds.
     */
    fun login(action:()->Unit){
        if (!isLogin()){
            login()
        }else{
            action.invoke()
        }
    }

    fun logout(context:Context){
        SPUtils.getInstance().remove("phone")
        SPUtils.getInstance().remove("hddtk")
        SPUtils.getInstance().remove("ticket")
        SPUtils.getInstance().remove("domain")
        SPUtils.getInstance("PREF_COOKIES").clear()
        SPUtils.getInstance("PREF_COOKIES_TICKET").clear()
        hddtk = null
        phone = null
        //清除cookie
        WebViewCookieManager.removeCookie(context)
        SobotApi.exitSobotChat(context)

    }
}
