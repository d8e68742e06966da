package com.talbeto.android.app.core.setting

import android.content.DialogInterface
import android.os.Looper
import android.support.design.widget.BottomNavigationView
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.login.LoginActivity
import com.talbeto.android.app.core.main.MainActivity
import com.talbeto.android.app.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class SettingActivityTest : AppTest() {

    /** Mine tab -> settings row, as a user gets there. */
    private fun openSettings(): SettingActivity {
        val main = launch(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.action_mine
        // The settings row appears only once the Mine tab has been laid out. Clicking earlier
        // would miss it.
        assertTrue(waitFor { main.findViewById<View>(R.id.tv_set_up)?.isShown == true })
        main.findViewById<View>(R.id.tv_set_up).performClick()
        // Built from the intent the click started, so the page gets the same extras a user's tap
        // gives.
        return launch(SettingActivity::class.java, shadowOf(main).nextStartedActivity)
    }

    @Test
    fun notLoggedInGoesToLogin() {
        val settings = openSettings()
        val logout = settings.findViewById<TextView>(R.id.tv_logout)
        // Logged out, the logout row carries the login prompt instead.
        assertEquals("点击登录", logout.text.toString())
        logout.performClick()
        assertTrue(settings.isFinishing)
        // The login start is read from the application's record, not the settings page's.
        assertEquals(LoginActivity::class.java.name,
            shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component!!.className)
    }

    @Test
    fun logoutAsksFirst() {
        login("13900000003")
        val settings = openSettings()
        val logout = settings.findViewById<TextView>(R.id.tv_logout)
        assertEquals("退出登录", logout.text.toString())

        logout.performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("是否确定退出登录", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // Declining keeps the user logged in and the page open.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // Runs the click handlers posted to the main looper before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(UserManager.isLogin())
        assertFalse(settings.isFinishing)

        logout.performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Confirming logs out and closes settings.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(UserManager.isLogin())
        assertTrue(settings.isFinishing)
    }
}
