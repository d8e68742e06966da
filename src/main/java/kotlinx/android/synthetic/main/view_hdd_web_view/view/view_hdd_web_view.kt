// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout view_hdd_web_view (View receivers).
package kotlinx.android.synthetic.main.view_hdd_web_view.view

import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.TextView
import com.cft.android.app.R

val View.swipeRefreshLayout: SwipeRefreshLayout
    get() = findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)

val View.tvErrorMsg: TextView
    get() = findViewById<TextView>(R.id.tvErrorMsg)

val View.btn_reload: View
    get() = findViewById<View>(R.id.btn_reload)

val View.cl_error: View
    get() = findViewById<View>(R.id.cl_error)

val View.btn_back: View
    get() = findViewById<View>(R.id.btn_back)
