/*
 * Dispatches JPush broadcasts by intent action. Registration and unrecognised actions are only
 * logged. Custom messages and delivered notifications both go through receiveNotification, and an
 * opened notification goes through openNotification, which brings up MainActivity.
 * receiveNotification keeps two signals in step: it sets the persistent "new_notification"
 * preference to true and posts a MessageEvent carrying CODE_NEW_NOTIFICATION on the default
 * EventBus, so readers of either signal see the same arrival.
 */
package com.talbeto.android.app.push

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import com.blankj.utilcode.util.SPUtils
import com.talbeto.android.app.HddApplication
import com.talbeto.android.app.core.main.MainActivity
import com.talbeto.android.app.entity.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import xyz.lanrivo.utils.Logger

/**
 * Receiver for push broadcasts from JPush.
 */
class JPushReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        val extras = intent.extras
        Logger.log("ExampleApp", "[JPushReceiver] [onReceive] action=" + intent.action + " extras=" + extras)
        // Matching is on exact action strings; any other action, including a null one, falls
        // through to the else branch.
        when (intent.action) {
            "cn.jpush.android.intent.REGISTRATION" -> {
                Logger.log("ExampleApp", "[JPushReceiver] [onReceive] JPush注册用户成功")
            }
            "cn.jpush.android.intent.MESSAGE_RECEIVED" -> {
                Logger.log("ExampleApp", "[JPushReceiver] [onReceive] 接受到推送下来的自定义消息")
                receiveNotification(extras)
            }
            "cn.jpush.android.intent.NOTIFICATION_RECEIVED" -> {
                Logger.log("ExampleApp", "[JPushReceiver] [onReceive] 接受到推送下来的通知")
                receiveNotification(extras)
            }
            "cn.jpush.android.intent.NOTIFICATION_OPENED" -> {
                Logger.log("ExampleApp", "[JPushReceiver] [onReceive] 用户点击打开了通知")
                openNotification(extras)
            }
            else -> {
                Logger.log("ExampleApp", "[JPushReceiver] [onReceive] Unhandled intent, abort")
            }
        }
    }

    private fun receiveNotification(bundle: Bundle) {
        Logger.log("ExampleApp", "[JPushReceiver] [receiveNotification] bundle=$bundle")
        // The flag is only ever set to true here; nothing in this receiver clears it.
        SPUtils.getInstance().put("new_notification", true)
        EventBus.getDefault().post(MessageEvent(CODE_NEW_NOTIFICATION))
    }

    private fun openNotification(bundle: Bundle) {
        Logger.log("ExampleApp", "[JPushReceiver] [openNotification] bundle=$bundle")

        // On Huawei devices the opened notification is also recorded as received
        if (Build.MANUFACTURER.equals("huawei", ignoreCase = true)) {
            receiveNotification(bundle)
        }

        val application: Application = HddApplication.instance
        try {
            val mainAct = Intent(application, MainActivity::class.java)
            // Starting an activity from the application context rather than from an activity
            // requires FLAG_ACTIVITY_NEW_TASK.
            mainAct.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            application.startActivity(mainAct)
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * Event code carried by the MessageEvent that is posted for each received message or
         * notification.
         */
        const val CODE_NEW_NOTIFICATION = 1281
    }
}
