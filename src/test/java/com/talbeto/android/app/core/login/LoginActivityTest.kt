package com.talbeto.android.app.core.login

import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.webkit.CookieManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.http.HttpConfig
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.UserManager
import com.talbeto.android.app.service.CommonIntentService
import com.talbeto.android.app.utils.DeviceUuidFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

class LoginActivityTest : AppTest() {

    private fun loginButton(login: LoginActivity): Button {
        val found = ArrayList<View>()
        login.window.decorView.findViewsWithText(found, "登录", View.FIND_VIEWS_WITH_TEXT)
        // single() fails if no Button, or more than one, carries this text.
        return found.filterIsInstance<Button>().single()
    }

    /** A finger's tap: the screen records the touch before it asks for a code. */
    private fun tap(view: View) {
        // A DOWN then UP pair at (1, 1) inside the view. performClick alone would not dispatch
        // these touch events.
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, 1f, 0))
        }
    }

    @Test
    fun smsCodeLoginStoresTokenCookieAndUploadsDevice() {
        val phone = "13900000001"
        val login = launch(LoginActivity::class.java)
        val getCode = login.findViewById<TextView>(R.id.tv_get_code)
        login.findViewById<EditText>(R.id.cet_phone).setText(phone)
        tap(getCode)
        assertTrue(waitFor { !getCode.isEnabled })
        // 59 is allowed because the countdown may already have ticked once before this check.
        assertTrue(getCode.text.matches(Regex("(60|59)秒后重新获取")))

        // The code is read from what the server issued for this phone.
        login.findViewById<EditText>(R.id.cet_code).setText(server.lastSmsCode(phone))
        loginButton(login).performClick()
        // Without the agreement box checked, the click only shows a toast and does not log in.
        assertEquals("请阅读并勾选《花多多用户协议》", ShadowToast.getTextOfLatestToast())
        login.findViewById<CheckBox>(R.id.cb_agree).isChecked = true
        loginButton(login).performClick()
        assertTrue(waitFor { login.isFinishing })

        assertEquals("登录成功", ShadowToast.getTextOfLatestToast())
        // The token must be stored both in prefs and as an H5-domain cookie, so web pages share
        // the session.
        val token = UserManager.hddtk!!
        assertEquals(phone, SPUtils.getInstance().getString("phone"))
        assertEquals(token, SPUtils.getInstance().getString("hddtk"))
        assertTrue(CookieManager.getInstance().getCookie(HttpConfig.DOMAIN_H5).contains("hddtk=$token"))

        val app = RuntimeEnvironment.getApplication()
        // Login queues the device upload on CommonIntentService. Running handleIntent here makes
        // the upload synchronous.
        val upload = shadowOf(app).nextStartedService
        assertEquals(CommonIntentService::class.java.name, upload.component!!.className)
        Robolectric.buildIntentService(CommonIntentService::class.java, upload).create().handleIntent()
        // The server keeps posted bodies keyed by "<phone>/device".
        val device = server.posted["$phone/device"]!!.asJsonObject
        assertEquals(DeviceUuidFactory(app).deviceUuid.toString(), device["deviceId"].asString)
        assertTrue(SPUtils.getInstance().getString("deviceInfo").isNotEmpty())
    }

    @Test
    fun askingAgainTooSoonGoesThroughThePictureCaptcha() {
        val phone = "13900000002"
        // An earlier request for the same phone makes the screen's request too soon, so the server
        // demands a picture code.
        RetrofitHelper.getApiService().getCaptcha(mapOf("phone" to phone)).blockingFirst()
        val login = launch(LoginActivity::class.java)
        val getCode = login.findViewById<TextView>(R.id.tv_get_code)
        login.findViewById<EditText>(R.id.cet_phone).setText(phone)
        tap(getCode)
        var dialog: PicCaptchaDialog? = null
        assertTrue(waitFor {
            // Wait both for the dialog's view and for the server to have issued the picture code.
            dialog = login.supportFragmentManager.findFragmentByTag("PicCaptchaDialog") as PicCaptchaDialog?
            dialog?.view != null && server.lastPicCaptcha(phone) != null
        })
        val view = dialog!!.view!!
        assertEquals("操作过于频繁，请输入图片验证码", view.findViewById<TextView>(R.id.tv_tip).text.toString())
        assertTrue(waitFor { view.findViewById<ImageView>(R.id.iv_piccaptch).drawable != null })
        // The SMS button stays enabled while the picture code is pending.
        assertTrue(getCode.isEnabled)

        view.findViewById<EditText>(R.id.cet_code).setText(server.lastPicCaptcha(phone))
        view.findViewById<View>(R.id.btn_ok).performClick()
        assertTrue(waitFor { !getCode.isEnabled })
        // A correct picture code closes the dialog and triggers the SMS send.
        assertFalse(dialog!!.isAdded)
        assertNotNull(server.lastSmsCode(phone))
        assertTrue(getCode.text.matches(Regex("(60|59)秒后重新获取")))

        // 61 s of looper time passes the 60 s countdown, so the button resets.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        assertTrue(getCode.isEnabled)
        assertEquals("获取验证码", getCode.text.toString())
    }

    @Test
    fun closingThePictureCaptchaBeforeItsImageComesIsSafe() {
        val phone = "13900000003"
        RetrofitHelper.getApiService().getCaptcha(mapOf("phone" to phone)).blockingFirst()
        val login = launch(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.cet_phone).setText(phone)
        tap(login.findViewById<TextView>(R.id.tv_get_code))
        // one main-thread task at a time, so the dialog is closed as soon as it shows, before its image comes
        val errors = ArrayList<Throwable>()
        // Errors RxJava cannot deliver, such as a response landing after dispose, are collected
        // instead of thrown.
        RxJavaPlugins.setErrorHandler { errors.add(it) }
        val looper = shadowOf(Looper.getMainLooper())
        var dialog: PicCaptchaDialog? = null
        val end = System.currentTimeMillis() + 10_000
        // Step one main task at a time for up to 10 s. The sleep lets the network thread progress
        // between steps.
        while (dialog?.view == null && System.currentTimeMillis() < end) {
            looper.runOneTask()
            Thread.sleep(5)
            dialog = login.supportFragmentManager.findFragmentByTag("PicCaptchaDialog") as PicCaptchaDialog?
        }
        dialog!!.dismissAllowingStateLoss()
        // This detaches the dialog's view now rather than on a later looper pass.
        login.supportFragmentManager.executePendingTransactions()
        // Wait until the server has served the image, so its response arrives after the dialog is
        // gone.
        waitFor(3000) { server.lastPicCaptcha(phone) != null }
        // A further 300 ms gives late callbacks a chance to fail.
        waitFor(300) { false }
        // Reset before asserting, so a failing assertion does not leave the handler installed for
        // later tests.
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), errors)
    }
}
