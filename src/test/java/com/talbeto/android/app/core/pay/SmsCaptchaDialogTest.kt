package com.talbeto.android.app.core.pay

import android.support.v4.app.FragmentActivity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class SmsCaptchaDialogTest : AppTest() {

    @Test
    fun handsTheTypedCodeToItsListener() {
        val host = launch(FragmentActivity::class.java)
        val codes = ArrayList<String>()
        // The phone passed here is shown in the tip text.
        val dialog = SmsCaptchaDialog.newInstance(PHONE)
        dialog.setOnCaptchaListener(object : SmsCaptchaDialog.OnCaptchaListener {
            override fun onCaptcha(captcha: String) {
                codes.add(captcha)
            }
        })
        dialog.show(host.supportFragmentManager, SmsCaptchaDialog.TAG)
        assertTrue(waitFor { dialog.view != null })
        val view = dialog.view!!
        assertEquals("请输入预留手机号\n${PHONE}的短信验证码.", view.findViewById<TextView>(R.id.tv_tip).text.toString())

        // With an empty code, the click only shows a toast: the listener is not called and the
        // dialog stays.
        view.findViewById<View>(R.id.btn_ok).performClick()
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast())
        assertTrue(codes.isEmpty() && dialog.isAdded)

        view.findViewById<EditText>(R.id.cet_code).setText("123456")
        view.findViewById<View>(R.id.btn_ok).performClick()
        // A filled code closes the dialog and reaches the listener exactly once.
        assertTrue(waitFor { !dialog.isAdded })
        assertEquals(listOf("123456"), codes)
    }
}
