package com.talbeto.android.app.core.main.loan

import android.view.View
import android.widget.ImageView
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.loan.LoanActivity
import com.talbeto.android.app.core.loan.record.LoanRecordActivity
import com.talbeto.android.app.core.login.LoginActivity
import com.talbeto.android.app.core.main.MainActivity
import com.talbeto.android.app.core.main.notification.NtfCenterActivity
import com.talbeto.android.app.entity.event.MessageEvent
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

class LoanFragmentTest : AppTest() {

    @Test
    fun limitCardEntriesChatAndBadge() {
        val main = launch(MainActivity::class.java)
        // Exactly one LoanFragment is expected in the main activity.
        val view = main.supportFragmentManager.fragments.filterIsInstance<LoanFragment>().single().view!!
        assertTrue(texts(view).containsAll(listOf("最高可借额度(元)", "50,000.00", "立即借款", "借款记录", "还款记录")))
        fun click(id: Int): String? {
            view.findViewById<View>(id).performClick()
            // Drain the main looper; the helper returns null when nothing was started.
            waitFor { true }
            return shadowOf(main).nextStartedActivity?.component?.className
        }
        // logged out: the loan entry asks for login first
        assertEquals(LoginActivity::class.java.name, click(R.id.btnLoan))
        login()
        // After login, the three loan entries open LoanActivity and the two record entries open
        // LoanRecordActivity.
        assertEquals(LoanActivity::class.java.name, click(R.id.btnLoan))
        assertEquals(LoanActivity::class.java.name, click(R.id.tv_text1))
        assertEquals(LoanRecordActivity::class.java.name, click(R.id.tv_text2))
        assertEquals(LoanRecordActivity::class.java.name, click(R.id.iv_icon3))

        click(R.id.tv_service)
        // The chat is opened with the logged-in phone as uid, which is checked through the log.
        assertTrue(ShadowLog.getLogsForTag("SobotApi").any { it.msg.contains("uid=$PHONE") })

        // a pushed message lights the badge; opening the notification center clears it
        val badge = view.findViewById<ImageView>(R.id.iv_notification)
        assertEquals(R.drawable.ic_message_none, shadowOf(badge.drawable).createdFromResId)
        // The flag is set before the event is posted, so the refresh the event triggers sees it.
        SPUtils.getInstance().put("new_notification", true)
        EventBus.getDefault().post(MessageEvent(1281))
        waitFor { true }
        assertEquals(R.drawable.ic_message_n, shadowOf(badge.drawable).createdFromResId)
        assertEquals(NtfCenterActivity::class.java.name, click(R.id.iv_notification))
        // Opening the notification centre resets the badge.
        assertEquals(R.drawable.ic_message_none, shadowOf(badge.drawable).createdFromResId)
    }
}
