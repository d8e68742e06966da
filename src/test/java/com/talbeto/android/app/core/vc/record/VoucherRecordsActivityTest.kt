package com.talbeto.android.app.core.vc.record

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VoucherRecordsActivityTest : AppTest() {

    @Test
    fun sectionedRecordsWithStatusColours() {
        login()
        val activity = launch(VoucherRecordsActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // Re-reads the children on every call, since the list fills asynchronously.
        val rows = { (0 until list.childCount).map { list.getChildAt(it) } }
        // the seed's 3 orders: in progress (today), failed (3 days ago), done (40 days ago), newest first under month headers
        assertTrue(waitFor { rows().count { it.findViewById<View>(R.id.tv_status) != null } == 3 })
        // The first row is the current month's header, formatted with Locale.CHINA.
        assertEquals(listOf(SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(Date())), texts(rows()[0]))
        assertTrue(rows().filter { it.findViewById<View>(R.id.tv_status) == null }.all { texts(it).single().matches(Regex("\\d{4}年\\d{2}月")) })
        fun row(status: String) = rows().single { it.findViewById<TextView>(R.id.tv_status)?.text == status }
        fun colour(v: View, id: Int) = v.findViewById<TextView>(id).currentTextColor
        fun res(id: Int) = ContextCompat.getColor(activity, id)
        val going = row("充值中")
        assertTrue(texts(going).containsAll(listOf("13912345678", "99.50")))
        // Each status sets its own colours: in progress uses ff00C131 with a ff333333 amount.
        assertEquals(res(R.color.ff00C131), colour(going, R.id.tv_status))
        assertEquals(res(R.color.ff333333), colour(going, R.id.amount_text))
        val failed = row("充值失败")
        assertEquals(res(R.color.fff94904), colour(failed, R.id.tv_status))
        // A failed order's amount is greyed.
        assertEquals(res(R.color.AFAFAF), colour(failed, R.id.amount_text))
        val done = row("充值完成")
        // A completed order hides its status and keeps the normal amount colour.
        assertEquals(View.GONE, done.findViewById<View>(R.id.tv_status).visibility)
        assertEquals(res(R.color.ff333333), colour(done, R.id.amount_text))
    }

    @Test
    fun noRecordsShowsEmptyView() {
        // This phone has no orders in the seed.
        login("13700000000")
        val activity = launch(VoucherRecordsActivity::class.java)
        assertTrue(waitFor { texts(activity).contains("暂无充值记录哦") })
    }
}
