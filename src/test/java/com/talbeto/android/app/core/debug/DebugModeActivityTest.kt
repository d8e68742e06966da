package com.talbeto.android.app.core.debug

import android.content.Intent
import android.os.Looper
import android.preference.Preference
import android.preference.SwitchPreference
import android.view.View
import android.widget.ListView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.main.mine.openMine
import com.talbeto.android.app.http.RetrofitHelper
import okhttp3.logging.HttpLoggingInterceptor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

class DebugModeActivityTest : AppTest() {

    @Test
    fun switchesInfoShareAndBridgePage() {
        val (main, mine) = openMine()
        // The tap and long-press sequence below on this label opens the debug screen.
        val version = mine.findViewById<View>(R.id.tv_version)
        "tttlllttt".forEach { if (it == 't') version.performClick() else version.performLongClick() }
        val debug = launch(DebugModeActivity::class.java, shadowOf(main).nextStartedActivity)
        val list = debug.findViewById<ListView>(android.R.id.list)
        // Clicks a preference by title and drains the looper; returns the item so its new state
        // can be checked.
        fun click(title: String): Preference {
            val pos = (0 until list.adapter.count).first { (list.adapter.getItem(it) as Preference).title == title }
            list.performItemClick(null, pos, 0)
            shadowOf(Looper.getMainLooper()).idle()
            return list.adapter.getItem(pos) as Preference
        }
        assertTrue(texts(debug).containsAll(listOf("日志总开关", "网络日志", "应用信息", "分享")))

        // logs on (off on first entry in a release build), file log on: what is logged next lands in the app's log file
        assertTrue((click("日志总开关") as SwitchPreference).isChecked)
        assertTrue((click("文件日志") as SwitchPreference).isChecked)
        val network = click("网络日志") as SwitchPreference
        // The network log level follows the switch: BODY when on, NONE when off.
        assertEquals(if (network.isChecked) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.NONE, RetrofitHelper.logLevel)
        // The external files dir when one exists, else the internal files dir.
        val log = File(debug.getExternalFilesDir(null) ?: debug.filesDir, "log.txt")
        assertTrue(log.readText().contains("debug_mode_log_network_switch"))
        // The second click switches file logging back off.
        click("文件日志")

        click("应用信息")
        val info = texts(ShadowDialog.getLatestDialog().window!!.decorView)
        // info.toString() is the failure message, listing what the dialog did show.
        assertTrue(info.toString(), info.containsAll(listOf("应用信息", "版本", "1.0.1_100010_official_release")))

        click("分享")
        val share = shadowOf(debug).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, share.action)
        // The shared text must carry the configured H5 domain.
        assertTrue(share.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
                .contains(System.getProperty("hdd.h5.domain")))

        click("JS 桥测试页")
        val bridge = launch(DebugModeBridgeActivity::class.java, shadowOf(debug).nextStartedActivity)
        assertTrue(texts(bridge).contains("WeixinJSBridge.chooseCoupon(String, String)"))
    }
}
