package com.talbeto.android.app.core.coupon

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.webview.WeixinJsBridge
import com.talbeto.android.app.core.webview.openWeb
import com.talbeto.android.app.core.webview.webViewOf
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Calendar

class ChooseCouponActivityTest : AppTest() {

    /**
     * Local-time noon on day d of March 2030; d = 1 and d = 31 give the shown range
     * 2030-03-01至2030-03-31.
     */
    private fun day(d: Int) = Calendar.getInstance().apply { set(2030, Calendar.MARCH, d, 12, 0) }.timeInMillis

    /** The pay page (H5) hands its vouchers to WeixinJSBridge.chooseCoupon; the pick goes back to the page. */
    @Test
    fun pickFromListPassedInGoesBackToPage() {
        val page = openWeb(System.getProperty("hdd.h5.domain") + "h5/pay")
        val webView = webViewOf(page)
        val bridge = shadowOf(webView).getJavascriptInterface("WeixinJSBridge") as WeixinJsBridge
        val json = """{"voucherList":[
            {"refId":"v1","name":"满减券","amountOff":10,"amountLimit":99,"startDate":${day(1)},"endDate":${day(31)}},
            {"refId":"v2","name":"大额券","amountOff":50,"amountLimit":500,"startDate":${day(1)},"endDate":${day(15)}}]}"""

        fun choose(pick: (RecyclerView) -> View): String {
            // v2 goes in as the currently chosen voucher.
            bridge.chooseCoupon(json, "v2")
            // Each choose call opens a new chooser, so its started activity is taken afresh.
            val forResult = shadowOf(page).nextStartedActivityForResult
            val choose = launch(ChooseCouponActivity::class.java, forResult.intent)
            val list = choose.findViewById<RecyclerView>(R.id.recyclerView)
            assertTrue(texts(choose).containsAll(listOf("满¥99可用", "2030-03-01至2030-03-31", "大额券", "不使用优惠券")))
            pick(list).performClick()
            assertTrue(choose.isFinishing)
            assertEquals(Activity.RESULT_OK, shadowOf(choose).resultCode)
            // Hands the chooser's result to the page, which answers by loading a javascript:
            // callback.
            shadowOf(page).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(choose).resultIntent)
            return shadowOf(webView).lastLoadedUrl
        }

        // a voucher list the page got wrong opens nothing
        bridge.chooseCoupon("[$json]", "v2")
        // Also passes when nothing was started at all; peek then yields null.
        assertNotEquals(ChooseCouponActivity::class.java.name, shadowOf(page).peekNextStartedActivityForResult()?.intent?.component?.className)

        // The tapped first row is v1, even though v2 was passed as chosen.
        assertEquals("javascript:onCouponChosen('v1')", choose { it.getChildAt(0) })
        // the footer row: use no coupon
        assertEquals("javascript:onCouponChosen('')", choose { it.getChildAt(it.childCount - 1).findViewById<TextView>(R.id.tvCouponCondition) })
    }
}
