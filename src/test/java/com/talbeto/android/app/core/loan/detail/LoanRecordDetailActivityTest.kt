package com.talbeto.android.app.core.loan.detail

import android.content.Intent
import android.view.View
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.webview.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class LoanRecordDetailActivityTest : AppTest() {

    /**
     * The extra key is the literal "refId", and the parameter is nullable so the missing-id case
     * can be launched too.
     */
    private fun open(refId: String?) = launch(LoanRecordDetailActivity::class.java, Intent().putExtra("refId", refId))

    @Test
    fun repayingLoanShowsAmountsProgressPlansAndContract() {
        login()
        val detail = open("ln_1")
        // Details load asynchronously, so wait for the principal to appear before taking a
        // snapshot of the texts.
        assertTrue(waitFor { texts(detail).contains("3000.00") })
        val shown = texts(detail)
        assertTrue(shown.toString(), shown.containsAll(listOf("借款详情", "6个月", "180.00", "等额本金", "预计总息费", "第6期", "还款中，第4期")))
        assertTrue(shown.any { it.startsWith("本期应还(元)") && it.endsWith("530.00") })
        // 1500.00 = 3 paid periods × 500 principal (3000 / 6), since repayment is at period 4.
        assertTrue(shown.any { it.startsWith("未还本金(元)") && it.endsWith("1500.00") })
        // 530.00 = 500 principal + 30 fee (180 / 6) per period. Exactly six plan rows match; the
        // label text only ends with it.
        assertEquals(6, shown.count { it == "530.00" })
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.point_right).visibility)

        detail.findViewById<View>(R.id.tv_loan_contract).performClick()
        val web = shadowOf(detail).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra("extra_webview_url")!!.contains("#/contract?refId=ln_1"))
    }

    @Test
    fun paidOffLoanAndMissingRefId() {
        login()
        val detail = open("ln_2")
        assertTrue(waitFor { texts(detail).contains("总息费") })
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.layout_already_repaid).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.layout_not_yet).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.layout_seek_bar).visibility)
        assertTrue(texts(detail).containsAll(listOf("1000.00", "36.00", "3个月")))

        // A null refId finishes the screen at once.
        assertTrue(open(null).isFinishing)
        // An unknown id still reaches the server, and its error comes back as a toast.
        open("ln_x")
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast()?.contains("借款记录不存在") == true })
    }
}
