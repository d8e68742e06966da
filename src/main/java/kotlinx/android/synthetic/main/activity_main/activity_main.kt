// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout activity_main (Activity receivers).
package kotlinx.android.synthetic.main.activity_main

import android.app.Activity
import android.support.design.widget.BottomNavigationView
import android.support.v4.view.ViewPager
import com.cft.android.app.R

val Activity.viewpager: ViewPager
    get() = findViewById<ViewPager>(R.id.viewpager)

val Activity.bottom_navigation: BottomNavigationView
    get() = findViewById<BottomNavigationView>(R.id.bottom_navigation)
