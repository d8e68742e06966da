package com.talbeto.android.app.core.splash

import android.app.Activity
import android.content.DialogInterface
import android.os.Environment
import android.support.v7.app.AlertDialog
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

class SplashActivityTest : AppTest() {

    @After
    fun restoreRelease() {
        // Restores latest 1.0.1 and least supported 1.0.0, which the other tests assume. Without
        // it an upgrade setup would carry into the next test.
        server.release.addProperty("latest", "1.0.1")
        server.release.addProperty("minSupported", "1.0.0")
    }

    private fun upgradeDialog(): AlertDialog {
        // The release check answers asynchronously, so the dialog may not be up yet.
        assertTrue(waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    /** Launches with 1.1.0 as both latest and least supported version: the forced upgrade dialog shows. */
    private fun forcedUpgrade(): Pair<SplashActivity, AlertDialog> {
        // With the least supported version above the installed one, the upgrade cannot be skipped.
        server.release.addProperty("latest", "1.1.0")
        server.release.addProperty("minSupported", "1.1.0")
        return launch(SplashActivity::class.java) to upgradeDialog()
    }

    @Test
    fun currentVersionGoesOnToMain() {
        val splash = launch(SplashActivity::class.java)
        assertTrue(waitFor { splash.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // A normal launch also leaves wechatId in SPUtils.
        assertEquals("talbeto_service", com.blankj.utilcode.util.SPUtils.getInstance().getString("wechatId"))
    }

    /** the installed version is the one checked: a build already at the latest goes straight on */
    @Test
    fun installedVersionIsChecked() {
        // On its own, latest 1.0.2 would offer an upgrade. The installed versionName is raised to
        // match, so there is none.
        server.release.addProperty("latest", "1.0.2")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "1.0.2"
        val splash = launch(SplashActivity::class.java)
        assertTrue(waitFor { splash.isFinishing })
        assertNull(ShadowDialog.getLatestDialog())
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    /** status 2: optional upgrade, "later" goes on to MainActivity */
    @Test
    fun optionalUpgradeCanBePutOff() {
        // Latest 1.0.2 is above the installed build while the least supported stays 1.0.0, so the
        // upgrade is optional.
        server.release.addProperty("latest", "1.0.2")
        val splash = launch(SplashActivity::class.java)
        val dialog = upgradeDialog()
        assertTrue(texts(dialog.window!!.decorView).containsAll(listOf("发现新版本 1.0.2", "立即升级", "以后再说")))
        assertFalse(splash.isFinishing)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(waitFor { splash.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    /** status 1: forced upgrade, no way past the dialog but the download of the stand-in's channelUrl */
    @Test
    fun forcedUpgradeDownloadsTheApk() {
        val (splash, dialog) = forcedUpgrade()
        // The forced dialog has no "later" button.
        assertFalse(dialog.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The APK is named <package>_<version>.apk in the app's external Downloads folder.
        val apk = File(splash.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.cft.android.app_1.1.0.apk")
        // Waits for the full 65536 bytes rather than for the file to exist, since it grows while
        // the download runs.
        assertTrue(waitFor { apk.length() == 65536L })
        // Each call consumes the next started-for-result intent, so a second call sees only a new
        // installer start.
        fun install() = shadowOf(splash).let { s -> waitFor { s.peekNextStartedActivityForResult() != null }; s.nextStartedActivityForResult }
        val install = install()
        assertEquals(4665, install.requestCode)
        assertEquals("application/vnd.android.package-archive", install.intent.type)
        // The installer gets a FileProvider content URI for the file, not a file path.
        assertEquals("content://com.cft.android.app.fileprovider/download/com.cft.android.app_1.1.0.apk", install.intent.data.toString())
        // Splash stays open while the install is pending.
        assertFalse(splash.isFinishing)

        // installer cancelled: the toast, then the installer again after 3 s
        shadowOf(splash).receiveResult(install.intent, Activity.RESULT_CANCELED, null)
        assertEquals("请安装新版本后继续使用", ShadowToast.getTextOfLatestToast())
        // The repeated installer prompt uses the same request code.
        assertEquals(4665, install().requestCode)
    }

    /** an error answer to the APK download is no APK: no installer, the error shows and the app goes on */
    @Test
    fun failedDownloadIsNotInstalled() {
        val (splash, dialog) = forcedUpgrade()
        // Changed only after the dialog is up, so the dialog itself came from the forced setup.
        server.release.addProperty("latest", "1.1.1")     // the offered APK is gone: 404
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitFor { splash.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // After MainActivity nothing else was started, so no installer ran.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertTrue(ShadowToast.getTextOfLatestToast().contains("HTTP 404"))
    }
}
