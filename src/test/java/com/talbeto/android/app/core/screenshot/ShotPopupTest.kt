package com.talbeto.android.app.core.screenshot

import android.Manifest
import android.content.ContentValues
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.main.MainActivity
import com.talbeto.android.app.manager.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** ScreenShotObserver's popup. The names here avoid the screenshot keywords: Robolectric's storage folders carry them. */
class ShotPopupTest : AppTest() {

    private val app get() = RuntimeEnvironment.getApplication()

    /** saves an image into MediaStore as the system's screenshot service does, then the provider's change notice */
    private fun mediaAdded(dir: String, name: String, secondsFromNow: Long = 0) {
        val resolver = app.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, name)
            put(MediaStore.MediaColumns.RELATIVE_PATH, dir)
            put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
        })!!
        resolver.openOutputStream(uri)!!.use { Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // DATE_ADDED is written only after the image bytes are in. secondsFromNow shifts it: -60
        // dates the shot a minute back, so it no longer counts as fresh.
        resolver.update(uri, ContentValues().apply { put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000 + secondsFromNow) }, null, null)
        // The observer reacts to the provider's change notice, so without this the new row goes
        // unseen.
        resolver.notifyChange(uri, null)
        // The condition is never true, so this waits the full 300 span and lets the observer
        // handle the notice before anything is asserted.
        waitFor(300) { false }
    }

    /**
     * The popup counts as shown only when both its labels are on screen.
     */
    private fun shown(main: MainActivity) = texts(main).containsAll(listOf("联系客服", "分享"))

    @Test
    fun newShotShowsCustomerServiceAndShareWindow() {
        login()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val main = launch(MainActivity::class.java)
        mediaAdded("Pictures/Screenshots/", "Screenshot_20240101-120000.png")
        assertTrue(shown(main))

        main.findViewById<View>(R.id.tvShare).performClick()
        assertTrue(waitFor { shadowOf(main).peekNextStartedActivity() != null })
        // The started intent carries the actual send intent in EXTRA_INTENT, so type and action
        // are read from there.
        val send = shadowOf(main).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/*", send.type)
        // Sharing also closes the popup.
        assertFalse(shown(main))
    }

    @Test
    fun onlyFreshShotsOfALoggedInUserWithStorageShowTheWindow() {
        login()
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val main = launch(MainActivity::class.java)
        // A screenshot dated a minute back is stale. The camera folder below is no screenshot
        // folder even though the shot is fresh.
        mediaAdded("Pictures/Screenshots/", "Screenshot_1.png", secondsFromNow = -60)
        assertFalse(shown(main))
        mediaAdded("DCIM/Camera/", "IMG_0001.png", 1)
        assertFalse(shown(main))

        UserManager.logout(app)
        val loggedOut = launch(MainActivity::class.java)
        // Each later shot takes its own positive offset, so only login or permission decides.
        mediaAdded("Pictures/Screenshots/", "Screenshot_2.png", 2)
        assertFalse(shown(loggedOut))

        login()
        // This pass grants read only, so denying it leaves a logged-in user with no storage
        // access.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        val noStorage = launch(MainActivity::class.java)
        mediaAdded("Pictures/Screenshots/", "Screenshot_3.png", 3)
        assertFalse(shown(noStorage))
    }
}
