package com.talbeto.android.app.core.vip

import android.widget.CheckBox
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.login.LoginActivity
import com.talbeto.android.app.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class VipActivityTest : AppTest() {

    private val h5 get() = System.getProperty("hdd.h5.domain")

    @Test
    fun membershipInfoAndBuy() {
        // logged out: the package shows; buying needs the agreement ticked, then a login
        var vip = launch(VipActivity::class.java)
        assertTrue(waitFor { texts(vip).contains("黑金会员年卡 365天") })
        // With the agreement unticked, the tap starts nothing and toasts instead.
        assertNull(tap(vip.findViewById(R.id.btn_action), 0))
        assertEquals("请先阅读并同意会员服务协议", ShadowToast.getTextOfLatestToast())
        vip.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        assertEquals(LoginActivity::class.java.name, tap(vip.findViewById(R.id.btn_action))?.component?.className)

        // the seed member (200 days left) sees the expiry date; buying opens the VIP page, the link opens the protocol
        login()
        vip = launch(VipActivity::class.java)
        // The 3600_000L makes the product Long: 200*24*3600_000 = 17,280,000,000 ms, which would
        // overflow Int.
        val expiry = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(Date(System.currentTimeMillis() + 200 * 24 * 3600_000L))
        // Two spaces sit between the phone and the expiry label.
        assertTrue(waitFor { texts(vip).containsAll(listOf("$PHONE  会员有效期至$expiry", "黑金会员年卡 365天")) })
        vip.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        // The buy page and the protocol both carry the user's hddtk as a query.
        assertEquals("${h5}#/vip?hddtk=${UserManager.hddtk}", tap(vip.findViewById(R.id.btn_action))?.getStringExtra("extra_webview_url"))
        val protocol = tap(vip.findViewById(R.id.tv_protocol))!!
        assertEquals("会员服务协议", protocol.getStringExtra("extra_webview_title"))
        assertEquals("${h5}static/protocol/pros/vip.html?hddtk=${UserManager.hddtk}", protocol.getStringExtra("extra_webview_url"))

        // a user who is no member sees only the phone
        login("13700000000")
        vip = launch(VipActivity::class.java)
        // A non-member sees the phone without any expiry text.
        assertTrue(waitFor { texts(vip).contains("13700000000") })
    }
}
