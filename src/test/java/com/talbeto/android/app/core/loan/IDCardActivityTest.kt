package com.talbeto.android.app.core.loan

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import com.cft.android.app.R
import com.megvii.idcardlib.IDCardScanActivity
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.webview.WeixinJsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class IDCardActivityTest : AppTest() {

    @Test
    fun refusedLicenceScansAndUploadsNothing() {
        login()
        val loan = launch(LoanActivity::class.java)
        WeixinJsBridge(loan, SwipeRefreshLayout(loan)).openIdCard()
        waitFor { true }
        val idCard = Robolectric.buildActivity(IDCardActivity::class.java, shadowOf(loan).nextStartedActivity).setup().get()
        // This toast marks the failed licence check.
        assertTrue(waitFor { ShadowToast.getTextOfLatestToast() == "联网授权失败！请检查网络或找服务商" })
        // refused: the front scan does not start by itself
        assertNull(idCard.supportFragmentManager.findFragmentByTag("IdCardScanDialogFragment"))

        idCard.findViewById<View>(R.id.ll_front).performClick()
        // Tapping the front side asks for the camera permission alone.
        assertEquals(Manifest.permission.CAMERA, shadowOf(idCard).lastRequestedPermission.requestedPermissions.single())
        idCard.onRequestPermissionsResult(IDCardActivity.ID_CARD_PERMISSION_REQUEST,
                arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor { true }
        val dialog = idCard.supportFragmentManager.findFragmentByTag("IdCardScanDialogFragment")!!
        dialog.view!!.findViewById<View>(R.id.btn_start).performClick()
        val scan = shadowOf(idCard).nextStartedActivityForResult
        assertEquals(IDCardActivity.ID_CARD_SCAN_REQUEST, scan.requestCode)
        // Tapping ll_front starts the scan with side 0.
        assertEquals(0, scan.intent.getIntExtra("side", -1))

        // the Face++ scanner refuses too: no image comes back, upload stays off, nothing reaches the server
        val scanner = Robolectric.buildActivity(IDCardScanActivity::class.java, scan.intent).setup().get()
        // The scanner finishes with RESULT_CANCELED as soon as it is set up.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(scanner).resultCode)
        shadowOf(idCard).receiveResult(scan.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        waitFor { true }
        assertFalse(idCard.findViewById<View>(R.id.btn_upload_idcard).isEnabled)
        // No ID card upload reached the server.
        assertFalse(server.uploads.keys.any { it.endsWith("/idcard") })
    }
}
