package com.talbeto.android.app.push

import android.content.Intent
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Each test drives the app against broadcasts shaped like the ones the JPush SDK sends.
 */
class JPushReceiverTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** sends what the JPush SDK broadcasts to the app's receiver */
    private fun push(action: String) {
        // The category must be one the receiver's intent filter lists, or Android does not deliver
        // the broadcast.
        app.sendBroadcast(Intent(action).addCategory("com.cft.android.app").setPackage(app.packageName)
                .putExtra("cn.jpush.android.ALERT", "您有一条新消息"))
        // The condition is always false, so the wait runs its full 200 and gives the receiver time
        // to handle the broadcast.
        waitFor(200) { false }
    }

    @Test
    fun receivedPushLightsTheBadgeAndOpenedPushShowsMain() {
        val main = launch(MainActivity::class.java)
        val badge = main.findViewById<ImageView>(R.id.iv_notification)
        assertEquals(R.drawable.ic_message_none, shadowOf(badge.drawable).createdFromResId)

        // A registration broadcast must leave the new-notification flag unset.
        push("cn.jpush.android.intent.REGISTRATION")
        assertFalse(SPUtils.getInstance().getBoolean("new_notification"))
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED")
        assertTrue(SPUtils.getInstance().getBoolean("new_notification"))
        assertEquals(R.drawable.ic_message_n, shadowOf(badge.drawable).createdFromResId)

        // Drops the start of MainActivity from launch() so the next started activity can only come
        // from the opened push.
        shadowOf(app).clearNextStartedActivities()
        push("cn.jpush.android.intent.NOTIFICATION_OPENED")
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        // The activity is started from a receiver, not an activity, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        assertTrue(opened.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
