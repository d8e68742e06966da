// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout activity_voucher_records (Activity receivers).
package kotlinx.android.synthetic.main.activity_voucher_records

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.widget.TextView
import com.cft.android.app.R

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)

val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)

val Activity.recyclerView: RecyclerView
    get() = findViewById<RecyclerView>(R.id.recyclerView)
