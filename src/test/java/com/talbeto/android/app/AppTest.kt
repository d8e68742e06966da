package com.talbeto.android.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.content.FileProvider
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.talbeto.android.app.backend.BackendServer
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.UserManager
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Base of the tests: one backend stand-in on 127.0.0.1 for the whole run, the app pointed at it through the
 * hdd.api.domain / hdd.h5.domain settings before HttpConfig is first read.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {

    companion object {
        /**
         * Lazy, so the server starts and both properties are set once per JVM, on first access.
         */
        val server: BackendServer by lazy {
            BackendServer().also {
                val url = it.start()
                System.setProperty("hdd.api.domain", url)
                System.setProperty("hdd.h5.domain", url)
            }
        }
        const val PHONE = "13800138000"
    }

    @Before
    fun startServer() {
        // Touch the lazy server before the test body runs, so the domain properties are set before
        // the app reads them.
        server
        // Clears stored preferences such as phone, hddtk and ticket, so no test sees another
        // test's login.
        SPUtils.getInstance().clear()
        UserManager.logout(RuntimeEnvironment.getApplication())
        // FileProvider keeps the roots of the test that first used it; each test has its own files dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /** Runs the main looper until [done] holds, letting the app's network threads answer. */
    fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            // idle runs queued main-thread work; callbacks posted from network threads are picked
            // up on later passes.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        // Returns false on timeout rather than throwing, so callers wrap it in assertTrue. waitFor
        // { true } drains the looper once.
        return false
    }

    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    /** Texts of the views shown under [view]. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Taps [view] (or its nearest ancestor that listens for clicks); returns the activity it starts within [ms], if any. */
    fun tap(view: View, ms: Long = 3000): Intent? {
        var target = view
        // Precondition: some ancestor has a click listener; otherwise the cast of a null top
        // parent fails.
        while (!target.hasOnClickListeners()) target = target.parent as View
        // Cleared first, so an activity started by an earlier tap is not returned.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        target.performClick()
        var next: Intent? = null
        // With ms = 0 the loop never runs, the looper is not idled and null is returned; callers
        // pass 0 when the tap starts no activity.
        waitFor(ms) { shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.also { next = it } != null }
        return next
    }

    /** Taps the shown text [text] under [root] as a user would. */
    fun tap(root: View, text: String, ms: Long = 3000): Intent? {
        val views = ArrayList<View>()
        root.findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT)
        // FIND_VIEWS_WITH_TEXT matches substrings ignoring case, hence the exact-text, shown-only
        // filter.
        return tap(views.first { it is TextView && it.text.toString() == text && it.isShown }, ms)
    }

    /** Logs in through the app's ApiService and the stand-in's SMS flow, storing the token as LoginViewModel does. */
    fun login(phone: String = PHONE) {
        val api = RetrofitHelper.getApiService()
        api.getPicCaptcha(phone).blockingFirst().close() // a fresh picture captcha lets the SMS go out again within the resend interval
        val captcha = api.getCaptcha(mapOf("phone" to phone, "picCaptcha" to server.lastPicCaptcha(phone))).blockingFirst()
        // !! requires that getCaptcha made the server send an SMS code for this phone.
        val auth = api.login(mapOf("phone" to phone, "captcha" to server.lastSmsCode(phone)!!,
            "captchaToken" to captcha.captchaToken)).blockingFirst()
        // Set in memory and in preferences alike, so the app sees the login through either
        // UserManager or SPUtils.
        UserManager.phone = auth.phone
        UserManager.hddtk = auth.token
        SPUtils.getInstance().put("phone", auth.phone)
        SPUtils.getInstance().put("hddtk", auth.token)
    }
}
