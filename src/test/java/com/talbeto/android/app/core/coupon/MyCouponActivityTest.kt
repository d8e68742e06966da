package com.talbeto.android.app.core.coupon

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.loan.LoanActivity
import com.talbeto.android.app.core.main.mine.openMine
import com.talbeto.android.app.core.vc.VoucherCenterActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A tall screen lays out every coupon row, since action() searches only laid-out children.
 */
@Config(qualifiers = "w360dp-h2000dp-xhdpi")
class MyCouponActivityTest : AppTest() {

    @Test
    fun sectionedCouponsAndUse() {
        login()
        val (main, mine) = openMine()
        // The user name shows once the profile has loaded after login.
        assertTrue(waitFor { mine.findViewById<TextView>(R.id.tv_user).text == PHONE })
        mine.findViewById<View>(R.id.tv_coupon).performClick()
        // The mine screen lives inside main, so the coupon start is read from main's shadow.
        val coupons = launch(MyCouponActivity::class.java, shadowOf(main).nextStartedActivity)
        assertTrue(waitFor { "借款券" in texts(coupons) })
        assertTrue(texts(coupons).containsAll(listOf("我的优惠券", "满¥999可用", "借款免息30元", "已过期", "已使用")))

        val rows = coupons.findViewById<RecyclerView>(R.id.recyclerView)
        // Looks up a laid-out row by its condition text; throws if none matches.
        fun action(condition: String): TextView = (0 until rows.childCount).map { rows.getChildAt(it) }
                .first { row -> row.findViewById<TextView>(R.id.tvCouponCondition)?.text == condition }
                .findViewById(R.id.tvCouponStatus)

        // used / expired coupons can't be used
        assertFalse(action("满¥30可用").isEnabled)
        assertEquals("已过期", action("满¥30可用").text)
        assertFalse(action("满¥199可用").isEnabled)

        action("满¥999可用").performClick()
        val vc = shadowOf(coupons).nextStartedActivity
        assertEquals(VoucherCenterActivity::class.java.name, vc.component!!.className)
        assertEquals("cat_phone", vc.getStringExtra("default_ref_id"))

        // the loan voucher opens the loan page (the profile said loans are open to this user)
        action("借款免息30元").performClick()
        assertEquals(LoanActivity::class.java.name, shadowOf(coupons).nextStartedActivity.component!!.className)
    }
}
