package com.talbeto.android.app.core.loan

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.blankj.utilcode.util.SPUtils
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.HddApplication
import com.talbeto.android.app.core.coupon.ChooseCouponActivity
import com.talbeto.android.app.core.main.MainActivity
import com.talbeto.android.app.core.webview.WeixinJsBridge
import com.talbeto.android.app.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoanActivityTest : AppTest() {

    /**
     * Depth-first search for the first WebView under v; null if there is none.
     */
    private fun webView(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { webView(g.getChildAt(it)) }.firstOrNull() }

    /**
     * The default argument launches a new activity; passing one in reads that activity's latest
     * URL.
     */
    private fun loadedUrl(intent: Intent, loan: LoanActivity = launch(LoanActivity::class.java, intent)): String? {
        val web = webView(loan.window.decorView)!!
        // The timeout result is ignored; null comes back if nothing loaded.
        waitFor { shadowOf(web).lastLoadedUrl != null }
        return shadowOf(web).lastLoadedUrl
    }

    @Test
    fun opensLoanOrRepayPageWithTicket() {
        login()
        // EXTRA_HAS_REPAYMENT false opens the loan page.
        val url = loadedUrl(Intent().putExtra(LoanActivity.EXTRA_HAS_REPAYMENT, false))!!
        assertTrue(url, url.contains("/h5/loan?ticket=tk_"))
        val ticket = SPUtils.getInstance().getString("ticket")
        // The ticket on the URL is the one saved in preferences.
        assertTrue(url.endsWith(ticket))
        // The stored domain is host:port of the test server.
        assertTrue(UserManager.domain!!.startsWith("127.0.0.1:"))

        val repay = loadedUrl(Intent().putExtra(LoanActivity.EXTRA_HAS_REPAYMENT, true))!!
        assertTrue(repay, repay.contains("/h5/repay?ticket=tk_"))
    }

    @Test
    fun chosenCouponGoesBackToTheH5Page() {
        login()
        val loan = launch(LoanActivity::class.java)
        assertTrue(loadedUrl(loan.intent, loan)!!.contains("/h5/loan"))
        // Even an empty voucher object opens the chooser from this page.
        WeixinJsBridge(loan, SwipeRefreshLayout(loan)).chooseCoupon("{}", "cp_1")
        waitFor { true }
        val choose = shadowOf(loan).nextStartedActivityForResult
        assertEquals(ChooseCouponActivity::class.java.name, choose.intent.component!!.className)
        shadowOf(loan).receiveResult(choose.intent, Activity.RESULT_OK, Intent().putExtra(ChooseCouponActivity.SELECT_COUPON_ID, "cp_new_1"))
        // The chosen id comes back as a javascript: callback loaded in the same WebView.
        assertEquals("javascript:onCouponChosen('cp_new_1')", loadedUrl(choose.intent, loan))
    }

    @Test
    fun openCashActivityForResultSavesTheEntryAndLoadsTheGivenUrl() {
        login()
        val main = launch(MainActivity::class.java)
        val cash = System.getProperty("hdd.h5.domain") + "h5/cash"
        HddApplication.instance.openCashActivityForResult(main, cash)
        val started = shadowOf(main).nextStartedActivityForResult
        // The cash page is started for a result under REQUEST_CODE_CASH.
        assertEquals(HddApplication.REQUEST_CODE_CASH, started.requestCode)
        assertEquals(cash, loadedUrl(started.intent))
        assertTrue(SPUtils.getInstance().getString("ticket").startsWith("tk_"))
        // Opening the cash page also stores the ticket and domain.
        assertTrue(SPUtils.getInstance().getString("domain").startsWith("127.0.0.1:"))
    }
}
