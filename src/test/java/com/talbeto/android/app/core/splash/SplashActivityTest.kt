package com.talbeto.android.app.core.splash

import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SplashActivityTest : AppTest() {

    @Test
    fun currentVersionGoesOnToMain() {
        val splash = launch(SplashActivity::class.java)
        assertTrue(waitFor { splash.isFinishing })
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }
}
