package com.talbeto.android.app.core.main.mall

import android.app.Activity
import android.widget.FrameLayout
import com.talbeto.android.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class CountDownTextViewTest : AppTest() {

    @Test
    fun countsDownEachSecondAndStopsWhenDetached() {
        val host = launch(Activity::class.java)
        val parent = FrameLayout(host).also { host.setContentView(it) }
        val past = CountDownTextView(host, null).also { parent.addView(it) }
        val view = CountDownTextView(host, null).also { parent.addView(it) }
        past.limitDateMs = System.currentTimeMillis() - 5_000
        // 3_725_500 ms is 1 h 2 min 5.5 s ahead. Within two ticks the text reads 01:02:04, then
        // 01:02:03 a second later.
        view.limitDateMs = System.currentTimeMillis() + 3_725_500

        assertTrue(waitFor { view.text.toString() == "01:02:04" })
        assertTrue(waitFor(3_000) { view.text.toString() == "01:02:03" })
        // A deadline already passed leaves the text empty.
        assertEquals("", past.text.toString())

        parent.removeView(view)
        // Detaching clears the text at once. The 1.5 s wait covers a tick, to show that ticking
        // stopped.
        assertEquals("", view.text.toString())
        waitFor(1_500) { false }
        assertEquals("", view.text.toString())
    }
}
