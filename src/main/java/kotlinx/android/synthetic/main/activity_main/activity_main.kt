// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout activity_main (Activity receivers).
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import com.cft.android.app.R

val Activity.viewpager: ViewPager
    get() = findViewById<ViewPager>(R.id.viewpager)

val Activity.bottom_navigation: View
    get() = findViewById<View>(R.id.bottom_navigation)
