// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout activity_repay_record_detail (Activity receivers).
package kotlinx.android.synthetic.main.activity_repay_record_detail

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.cft.android.app.R

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)

val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)

val Activity.recycler_repay: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recycler_repay)
