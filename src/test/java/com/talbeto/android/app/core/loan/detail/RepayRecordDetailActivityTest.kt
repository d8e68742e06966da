package com.talbeto.android.app.core.loan.detail

import android.content.Intent
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.loan.record.LoanRecordFragment
import com.talbeto.android.app.http.RetrofitHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class RepayRecordDetailActivityTest : AppTest() {

    @Test
    fun totalsAndOneRowPerLoan() {
        login()
        // The refId comes from the first repay record the API returns, so the test follows the
        // server's data.
        val refId = RetrofitHelper.getApiService().getRepayRecords().blockingFirst()[0].refId
        val detail = launch(RepayRecordDetailActivity::class.java, Intent().putExtra(LoanRecordFragment.REF_ID, refId))
        // 875.33 = 530.00 + 345.33, the two loans' instalments paid in this record.
        assertTrue(waitFor { texts(detail).contains("875.33") })
        val shown = texts(detail)
        assertTrue(shown.toString(), shown.containsAll(listOf("还款详情", "3000.00", "530.00", "500.00", "1000.00", "345.33", "333.33")))
        assertTrue(shown.any { it.endsWith("还款成功") })
        assertTrue(shown.containsAll(listOf("第3/6期", "第3/3期")))
        // 30.00 must appear exactly once, on its own row.
        assertEquals(1, shown.count { it.trim() == "30.00" })
    }
}
