package com.talbeto.android.app.core.loan.record

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.loan.detail.LoanRecordDetailActivity
import com.talbeto.android.app.core.loan.detail.RepayRecordDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class LoanRecordActivityTest : AppTest() {

    private fun list(activity: LoanRecordActivity, page: Int): RecyclerView {
        // The page is selected first; waitFor { true } then lets the main looper build that page's
        // fragment view.
        activity.findViewById<ViewPager>(R.id.viewpager).currentItem = page
        waitFor { true }
        // This assumes the fragment manager lists the record fragments in page order.
        return activity.supportFragmentManager.fragments.filterIsInstance<LoanRecordFragment>()[page].view as RecyclerView
    }

    /**
     * Only attached children are searched, so off-screen rows are not found. first() throws if no
     * row matches.
     */
    private fun row(list: RecyclerView, text: String): View =
            (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).contains(text) }

    @Test
    fun twoTabsListRecordsAndTapOpensDetail() {
        login()
        val records = launch(LoanRecordActivity::class.java)
        assertTrue(waitFor { texts(records).contains("3000.00元") })
        assertTrue(texts(records).containsAll(listOf("借还记录", "借款记录", "还款记录", "1000.00元", "还款中", "已结清")))

        row(list(records, 0), "3000.00元").performClick()
        val loan = shadowOf(records).nextStartedActivity
        assertEquals(LoanRecordDetailActivity::class.java.name, loan.component!!.className)
        assertEquals("ln_1", loan.getStringExtra(LoanRecordFragment.REF_ID))

        val repay = list(records, 1)
        // There are three repay rows of 875.33元. Wait until all three are bound before tapping
        // one.
        assertTrue(waitFor { texts(repay).count { it == "875.33元" } == 3 })
        row(repay, "875.33元").performClick()
        val detail = shadowOf(records).nextStartedActivity
        assertEquals(RepayRecordDetailActivity::class.java.name, detail.component!!.className)
        // Repay record ids are "R" followed by eight digits.
        assertTrue(detail.getStringExtra(LoanRecordFragment.REF_ID)!!.matches(Regex("R\\d{8}")))
    }

    @Test
    fun noRecordsShowsEmptyViews() {
        // This account has neither loans nor repayments.
        login("13900139002")
        val records = launch(LoanRecordActivity::class.java)
        assertTrue(waitFor { texts(list(records, 0)).contains("您目前没有借款记录") })
        assertTrue(waitFor { texts(list(records, 1)).contains("您目前没有还款记录") })
    }
}
