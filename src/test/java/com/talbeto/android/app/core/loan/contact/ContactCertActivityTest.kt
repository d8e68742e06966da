package com.talbeto.android.app.core.loan.contact

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.support.v4.widget.SwipeRefreshLayout
import android.widget.Button
import android.widget.CheckBox
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.loan.LoanActivity
import com.talbeto.android.app.core.webview.WeixinJsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.fakes.BaseCursor
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ContactCertActivityTest : AppTest() {

    /**
     * A second phone keeps this test's login and server records apart from PHONE.
     */
    private val OTHER = "13900139001"

    private fun openFromH5(): ContactCertActivity {
        val loan = launch(LoanActivity::class.java)
        WeixinJsBridge(loan, SwipeRefreshLayout(loan)).openContactCert()
        waitFor { true }
        val intent = shadowOf(loan).nextStartedActivity
        return Robolectric.buildActivity(ContactCertActivity::class.java, intent).setup().get()
    }

    @Test
    fun agreeThenSubmitUploadsContacts() {
        login()
        val cert = openFromH5()
        val row = arrayOf("张三", "13912345678")
        // A one-row cursor: column 0 is the name, column 1 the number.
        shadowOf(cert.contentResolver).setCursor(Phone.CONTENT_URI, object : BaseCursor() {
            var pos = -1
            // True only on the first call, so exactly one row is read.
            override fun moveToNext() = ++pos < 1
            override fun getString(column: Int) = row[column]
            // close does nothing, so the app may close the cursor freely.
            override fun close() {}
        })
        val submit = cert.findViewById<Button>(R.id.btn_submit)
        // Submit stays disabled until the agreement box is ticked.
        assertFalse(submit.isEnabled)
        cert.findViewById<CheckBox>(R.id.cb_agree).performClick()
        waitFor { true }
        assertTrue(submit.isEnabled)

        submit.performClick()
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(cert).lastRequestedPermission.requestedPermissions.single())
        // The grant comes first so later permission checks see it, then the result is delivered.
        shadowOf(cert.application).grantPermissions(Manifest.permission.READ_CONTACTS)
        cert.onRequestPermissionsResult(0, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertTrue(waitFor { cert.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(cert).resultCode)
        // Posted bodies are keyed by phone and path.
        val body = server.posted["$PHONE/contacts"]!!.asJsonObject
        assertTrue(body["agree"].asBoolean)
        assertEquals("13912345678", body["contacts"].asJsonArray[0].asJsonObject["phone"].asString)
        assertEquals("张三", body["contacts"].asJsonArray[0].asJsonObject["name"].asString)
    }

    @Test
    fun deniedPermissionUploadsNothing() {
        login(OTHER)
        val cert = openFromH5()
        cert.findViewById<CheckBox>(R.id.cb_agree).performClick()
        waitFor { true }
        cert.findViewById<Button>(R.id.btn_submit).performClick()
        // A denied permission keeps the screen open and sends nothing.
        cert.onRequestPermissionsResult(0, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_DENIED))
        waitFor { true }
        assertFalse(cert.isFinishing)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("通讯录"))
        // Nothing was posted for OTHER.
        assertFalse(server.posted.containsKey("$OTHER/contacts"))
    }
}
