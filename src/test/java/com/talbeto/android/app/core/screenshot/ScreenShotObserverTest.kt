package com.talbeto.android.app.core.screenshot

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import java.io.File

class ScreenShotObserverTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** a new image row in MediaStore and its change notification, as the system's media scanner does */
    private fun mediaAdded(path: String, secondsAgo: Long = 0) {
        shadowOf(app.contentResolver).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, RoboCursor().apply {
            setColumnNames(listOf(MediaStore.Images.ImageColumns.DATA, MediaStore.Images.ImageColumns.DATE_ADDED))
            setResults(arrayOf(arrayOf<Any>(path, System.currentTimeMillis() / 1000 - secondsAgo)))
        })
        app.contentResolver.notifyChange(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null)
        waitFor(300) { false }
    }

    private fun shown(main: MainActivity) = texts(main).containsAll(listOf("联系客服", "分享"))

    private fun screenshotFile() = File(app.filesDir, "Pictures/Screenshots/Screenshot_${System.nanoTime()}.png").apply {
        parentFile!!.mkdirs()
        outputStream().use { Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun screenshotShowsCustomerServiceAndShareWindow() {
        login()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = launch(MainActivity::class.java)
        val shot = screenshotFile().path
        org.robolectric.shadows.ShadowLog.stream = System.out
        println("DBG observers=" + shadowOf(app.contentResolver).getContentObservers(MediaStore.Images.Media.EXTERNAL_CONTENT_URI).size + " same=" + (app === com.talbeto.android.app.HddApplication.instance) + " path=" + shot)
        mediaAdded(shot)
        assertTrue(shown(main))

        main.findViewById<View>(R.id.tvShare).performClick()
        assertTrue(waitFor { shadowOf(main).peekNextStartedActivity() != null })
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        assertFalse(shown(main))
    }

    @Test
    fun onlyFreshScreenshotsOfALoggedInUserWithStorageShowTheWindow() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val loggedOut = launch(MainActivity::class.java)
        mediaAdded(screenshotFile().path)
        assertFalse(shown(loggedOut))

        login()
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val noStorage = launch(MainActivity::class.java)
        mediaAdded(screenshotFile().path)
        assertFalse(shown(noStorage))

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = launch(MainActivity::class.java)
        mediaAdded("/storage/emulated/0/DCIM/Camera/IMG_0001.jpg")
        assertFalse(shown(main))
        mediaAdded(screenshotFile().path, secondsAgo = 60)
        assertFalse(shown(main))
        mediaAdded(screenshotFile().path)
        assertTrue(shown(main))
    }
}
