package com.talbeto.android.app.core.loan

import android.Manifest
import android.content.pm.PackageManager
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.cft.android.app.R
import com.megvii.livenesslib.LivenessActivity
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.webview.WeixinJsBridge
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class FaceRecognitionActivityTest : AppTest() {

    @Test
    fun refusedLicenceShowsFailureAndUploadsNothing() {
        login()
        val loan = launch(LoanActivity::class.java)
        // Calls the bridge method directly, as the H5 page would.
        WeixinJsBridge(loan, SwipeRefreshLayout(loan)).openFaceRecognition()
        // Drains the looper so the activity start gets recorded.
        waitFor { true }
        val face = Robolectric.buildActivity(FaceRecognitionActivity::class.java, shadowOf(loan).nextStartedActivity).setup().get()
        val upload = face.findViewById<TextView>(R.id.btn_start_upload)
        // The licence check against the test server fails, and the upload button shows it.
        assertTrue(waitFor { upload.text == "联网授权失败，请重试" })

        face.findViewById<View>(R.id.ll_face).performClick()
        // Answers the camera request with a grant, as the system would.
        face.onRequestPermissionsResult(FaceRecognitionActivity.CAMERA_PERMISSION_REQUEST,
                arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        waitFor { true }
        // !!: the tip dialog must be showing once the camera is granted.
        face.supportFragmentManager.findFragmentByTag("FaceRecognitionTipDialogFragment")!!.view!!
                .findViewById<View>(R.id.btn_start).performClick()
        val liveness = shadowOf(face).nextStartedActivityForResult
        assertEquals(LivenessActivity::class.java.name, liveness.intent.component!!.className)

        // the liveness scanner refuses: its failure goes to the result screen, upload stays off
        val scanner = Robolectric.buildActivity(LivenessActivity::class.java, liveness.intent).setup().get()
        // Forwards whatever result the scanner set, rather than making one up.
        shadowOf(face).receiveResult(liveness.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        waitFor { true }
        val resultIntent = shadowOf(face).nextStartedActivityForResult
        assertEquals(FaceRecongnitionResultActivity::class.java.name, resultIntent.intent.component!!.className)
        // Upload stays disabled after the failed liveness check.
        assertFalse(upload.isEnabled)

        val result = Robolectric.buildActivity(FaceRecongnitionResultActivity::class.java, resultIntent.intent).setup().get()
        assertEquals("联网授权失败", result.findViewById<TextView>(R.id.result_text_result).text.toString())
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.result_redolivenessdetection).visibility)
        assertEquals(R.drawable.result_failded, shadowOf(result.findViewById<ImageView>(R.id.result_status).drawable).createdFromResId)
        // "redo" goes back to the liveness scanner
        result.findViewById<View>(R.id.result_redolivenessdetection).performClick()
        assertTrue(result.isFinishing)
        // The result screen's own code goes back; face answers by starting the scanner again.
        shadowOf(face).receiveResult(resultIntent.intent, shadowOf(result).resultCode, null)
        assertEquals(LivenessActivity::class.java.name, shadowOf(face).nextStartedActivityForResult.intent.component!!.className)
        // Neither face images nor delta reached the server.
        assertFalse(server.uploads.keys.any { it.endsWith("/faces") || it.endsWith("/delta") })
    }
}
