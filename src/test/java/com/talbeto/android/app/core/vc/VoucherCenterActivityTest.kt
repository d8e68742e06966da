package com.talbeto.android.app.core.vc

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.login.LoginActivity
import com.talbeto.android.app.core.vc.record.VoucherRecordsActivity
import com.talbeto.android.app.manager.AppUrlConfig
import com.talbeto.android.app.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class VoucherCenterActivityTest : AppTest() {

    private val h5 get() = System.getProperty("hdd.h5.domain")

    @Test
    fun tabsProductsPhoneCheckAndRecordsLink() {
        // Set before launch, since product links are built on this item URL.
        AppUrlConfig.setItemUrl("${h5}h5/item")
        var activity = launch(VoucherCenterActivity::class.java)
        val root = activity.window.decorView
        assertTrue(waitFor { texts(activity).containsAll(listOf("话费", "流量", "10元", "售价9.98元", "200元", "100M", "3G")) })
        // logged out, no phone: products can't be picked until a valid number is typed
        val phone = activity.supportFragmentManager.fragments.first { it is VoucherCenterFragment }.view!!.findViewById<EditText>(R.id.cet_phone)
        assertEquals("", phone.text.toString())
        assertFalse(card(root, "10元").isSelected || card(root, "10元").isClickable)
        // Ten digits are not yet a valid number, so the card stays unclickable. Appending one more
        // digit makes eleven.
        phone.setText("1391234567")
        // An always-true condition gives the text change a single pass before the check.
        waitFor { true }
        assertFalse(card(root, "10元").isClickable)
        phone.append("8")
        waitFor { true }
        assertTrue(card(root, "10元").isSelected && card(root, "10元").isClickable)
        // Logged out, both a product and the records link lead to login.
        assertEquals(LoginActivity::class.java.name, tap(root, "50元")?.component?.className)
        assertEquals(LoginActivity::class.java.name, tap(activity.findViewById(R.id.tv_recharge_record))?.component?.className)

        // logged in: the user's phone is filled in, a product opens its page for that phone, records open
        login()
        activity = launch(VoucherCenterActivity::class.java)
        assertTrue(waitFor { texts(activity).containsAll(listOf(UserManager.phone!!, "50元")) })
        // The product page is <item url>/<product id>?phone=<user's phone>.
        assertEquals("${h5}h5/item/gd_fee_50?phone=$PHONE", tap(activity.window.decorView, "50元")?.getStringExtra("extra_webview_url"))
        assertEquals(VoucherRecordsActivity::class.java.name, tap(activity.findViewById(R.id.tv_recharge_record))?.component?.className)
    }

    /**
     * findViewsWithText matches by containment, so the exact-text filter picks the one label. The
     * card is its parent.
     */
    private fun card(root: View, text: String): View {
        val views = ArrayList<View>()
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        return views.first { (it as TextView).text == text }.parent as View
    }
}
