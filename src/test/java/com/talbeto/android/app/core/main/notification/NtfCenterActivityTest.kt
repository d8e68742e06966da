package com.talbeto.android.app.core.main.notification

import android.view.View
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.main.MainActivity
import com.talbeto.android.app.core.main.loan.LoanFragment
import com.talbeto.android.app.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast

/**
 * A 3000dp tall screen lets every message row be laid out as a child, which is where texts()
 * looks.
 */
@Config(qualifiers = "w360dp-h3000dp-xhdpi")
class NtfCenterActivityTest : AppTest() {

    private fun openFromLoanTab(beforeOpen: () -> Unit = {}): NtfCenterActivity {
        val main = launch(MainActivity::class.java)
        // Drop MainActivity's permission request so the next started activity is the notification
        // centre.
        shadowOf(main).clearNextStartedActivities()
        main.supportFragmentManager.fragments.first { it is LoanFragment }.view!!.findViewById<View>(R.id.iv_notification).performClick()
        // Give the click a second to start its activity.
        waitFor(1000) { false }
        // This runs after the tap but before the centre launches, so a changed token applies to
        // its first load.
        beforeOpen()
        return launch(NtfCenterActivity::class.java, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun messagesThenEndOfList() {
        login()
        val ntf = openFromLoanTab()
        // the stand-in holds 25 messages: a page of 20, then the rest loaded with offSet 20, then the end
        assertTrue(waitFor { "没有更多数据" in texts(ntf) })
        val shown = texts(ntf)
        assertTrue(shown.containsAll(listOf("消息中心", "还款提醒", "会员到期提醒")))
        // Exactly 25 timestamps, so no row was repeated or lost across pages.
        assertEquals(25, shown.count { it.matches(Regex("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}")) })
        assertFalse("您目前没有消息记录" in shown)
    }

    @Test
    fun failedLoadShowsEmptyView() {
        login()
        val ntf = openFromLoanTab {
            // The server rejects this token, so the load fails with a toast and falls back to the
            // empty view.
            UserManager.hddtk = "hddtk_expired"
            ShadowToast.reset()
        }
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() != null })
        assertTrue(ShadowToast.getTextOfLatestToast().contains("登录已失效"))
        assertTrue("您目前没有消息记录" in texts(ntf))
    }
}
