// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout activity_loan_record (Activity receivers).
package kotlinx.android.synthetic.main.activity_loan_record

import android.app.Activity
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.cft.android.app.R
import com.talbeto.android.app.view.HRTabLayout

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)

val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)

val Activity.viewpager: ViewPager
    get() = findViewById<ViewPager>(R.id.viewpager)

val Activity.tab_layout: HRTabLayout
    get() = findViewById<HRTabLayout>(R.id.tab_layout)
