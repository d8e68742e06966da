package com.talbeto.android.app.core.main.mine

import android.support.design.widget.BottomNavigationView
import android.view.View
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.coupon.MyCouponActivity
import com.talbeto.android.app.core.debug.DebugModeActivity
import com.talbeto.android.app.core.loan.LoanActivity
import com.talbeto.android.app.core.login.LoginActivity
import com.talbeto.android.app.core.main.MainActivity
import com.talbeto.android.app.core.setting.SettingActivity
import com.talbeto.android.app.core.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Launches MainActivity and taps the "mine" tab the way a user does; returns the activity and the tab's view. */
fun AppTest.openMine(): Pair<MainActivity, View> {
    val main = launch(MainActivity::class.java)
    // Selecting through the navigation view goes the same way a user's tap does.
    main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_mine
    waitFor { main.supportFragmentManager.fragments.any { it is MineFragment && it.view != null } }
    shadowOf(main).clearNextStartedActivities()     // MainActivity's own permission request
    return main to main.supportFragmentManager.fragments.first { it is MineFragment }.view!!
}

class MineFragmentTest : AppTest() {

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun profileCountsAndEntries() {
        login()
        val (main, mine) = openMine()
        // The profile loads asynchronously. The phone in tv_user marks it done.
        assertTrue(waitFor { mine.text(R.id.tv_user) == PHONE })
        assertEquals("5000.00", mine.text(R.id.tv_white_money))
        assertEquals("1", mine.text(R.id.tv_need_pay_count))
        assertEquals("2", mine.text(R.id.tv_wait_shipped_count))
        assertEquals(View.VISIBLE, mine.findViewById<View>(R.id.tv_invite).visibility)

        mine.findViewById<View>(R.id.rl_wait_shipped).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        // The orders page is built on the API domain, not the H5 one.
        assertEquals(System.getProperty("hdd.api.domain") + "h5/orders?status=shipped", web.getStringExtra("extra_webview_url"))

        mine.findViewById<View>(R.id.tv_coupon).performClick()
        assertEquals(MyCouponActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // an unpaid loan: repay opens the loan page in repayment mode
        mine.findViewById<View>(R.id.tv_repay).performClick()
        val repay = shadowOf(main).nextStartedActivity
        assertEquals(LoanActivity::class.java.name, repay.component!!.className)
        // has_repayment is true because this account has an unpaid loan.
        assertTrue(repay.getBooleanExtra("has_repayment", false))
    }

    @Test
    fun loggedOutAsksLoginExceptSettings() {
        val (main, mine) = openMine()
        assertEquals("请登录", mine.text(R.id.tv_user))
        // Logged out, the loan entry and the unpaid count are hidden.
        assertEquals(View.GONE, mine.findViewById<View>(R.id.tv_loan).visibility)
        assertEquals(View.GONE, mine.findViewById<View>(R.id.tv_need_pay_count).visibility)

        mine.findViewById<View>(R.id.tv_coupon).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Settings is the one entry that opens without login.
        mine.findViewById<View>(R.id.tv_set_up).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** Debug easter egg on the version label: tap x3, long press x3, tap x3; a wrong press starts over. */
    @Test
    fun versionLabelSequenceOpensDebugMode() {
        val (main, mine) = openMine()
        val version = mine.findViewById<View>(R.id.tv_version)
        fun press(seq: String) = seq.forEach { if (it == 't') version.performClick() else version.performLongClick() }

        // A wrong press clears all progress. Otherwise leftovers from these groups would carry
        // into the next.
        press("tttt")        // a fourth tap
        press("ttl")         // a long press too early
        press("tttllll")     // a fourth long press
        press("tttllt")      // a tap too early
        assertNull(shadowOf(main).nextStartedActivity)

        // This is one tap short of the full sequence, so nothing opens yet.
        press("tttllltt")
        assertNull(shadowOf(main).nextStartedActivity)
        press("t")
        assertEquals(DebugModeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
