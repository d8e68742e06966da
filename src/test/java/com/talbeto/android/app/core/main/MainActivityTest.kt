package com.talbeto.android.app.core.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.support.design.widget.BottomNavigationView
import android.support.v4.app.DialogFragment
import android.support.v4.view.ViewPager
import android.view.View
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.core.NotificationRequestDialog
import com.talbeto.android.app.core.vip.VipActivity
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class MainActivityTest : AppTest() {

    /**
     * as? yields null when the tag is absent or the fragment is not a DialogFragment.
     */
    private fun MainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as? DialogFragment

    @Test
    fun bottomNavigationSwitchesPagesAndBackTwiceExits() {
        val main = launch(MainActivity::class.java)
        val pager = main.findViewById<ViewPager>(R.id.viewpager)
        val nav = main.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        main.findViewById<View>(R.id.action_mine).performClick()
        // Tab order: loan 0, mall 1, mine 2.
        assertEquals(2, pager.currentItem)
        main.findViewById<View>(R.id.action_mall).performClick()
        assertEquals(1, pager.currentItem)
        // Moving the pager directly must also update the selected navigation item.
        pager.currentItem = 0
        assertEquals(R.id.action_loan, nav.selectedItemId)

        // The first back press only warns; the second one, right after, finishes.
        main.onBackPressed()
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun storagePermissionIsAskedAgainUntilNeverAsk() {
        val main = launch(MainActivity::class.java)
        val storage = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val denied = intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED)
        // Launch requests both storage permissions, in this order.
        assertTrue(shadowOf(main).lastRequestedPermission.requestedPermissions.contentEquals(storage))
        /** the system's permission screen answers */
        fun deny(rationale: Boolean) {
            // The rationale flag decides whether the app asks again or treats the denial as "never
            // ask".
            shadowOf(main.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, rationale)
            shadowOf(main).receiveResult(shadowOf(main).nextStartedActivity, Activity.RESULT_OK, Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", storage)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", denied))
        }

        deny(rationale = true)
        // With a rationale the app re-requests, so the next started activity is another permission
        // request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(main).peekNextStartedActivity()?.action)
        deny(rationale = false)
        // Without a rationale no request is made, and a toast points to system settings.
        assertNull(shadowOf(main).peekNextStartedActivity())
        assertEquals("花多多需要「存储」权限，请在系统设置中开启", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun promotionShowsAndIsMarkedRead() {
        // This account has a promotion to show on launch.
        login("13800138202")
        val main = launch(MainActivity::class.java)
        assertTrue(waitFor { main.dialog("PromotionDialog")?.dialog?.isShowing == true })
        val promotions = { RetrofitHelper.getApiService().getPromotionList().blockingFirst().map { it.refId } }
        assertTrue(waitFor { promotions() == listOf("pm_618") })

        main.dialog("PromotionDialog")!!.dialog!!.findViewById<View>(R.id.iv_promotion_image).performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Tapping the image opens VipActivity and dismisses the promotion dialog.
        assertTrue(waitFor { main.dialog("PromotionDialog") == null })
    }

    @Test
    fun notificationThenProtocolDialogForLoggedInUser() {
        val phone = "13800138203"
        login(phone)
        val notifications = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // With notifications off, the first launch offers the notification dialog.
        notifications.setNotificationsEnabled(false)
        val first = launch(MainActivity::class.java)
        assertTrue(waitFor { first.dialog("NotificationRequestDialog") is NotificationRequestDialog })

        notifications.setNotificationsEnabled(true)
        val main = launch(MainActivity::class.java)
        // Both dialogs use the same tag, so at most one of them is shown per launch.
        assertTrue(waitFor { main.dialog("NotificationRequestDialog") is ProtocolDialog })
        val protocol = main.dialog("NotificationRequestDialog")!!
        assertTrue(texts(protocol.dialog!!.window!!.decorView).any { it.contains("《服务协议》") && it.contains("《隐私政策》") })
        protocol.dialog!!.findViewById<View>(R.id.btnPositive).performClick()
        // Accepting stores a per-phone flag, so another account would still be asked.
        assertTrue(SPUtils.getInstance().getBoolean("${phone}_protocol"))

        val later = launch(MainActivity::class.java)
        // Give the dialog 500 ms to appear before asserting that it did not.
        waitFor(500) { false }
        assertNull(later.dialog("NotificationRequestDialog"))
    }

    private val context get() = org.robolectric.RuntimeEnvironment.getApplication()
}
