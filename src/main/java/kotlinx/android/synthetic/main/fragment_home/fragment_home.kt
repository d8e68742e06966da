// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout fragment_home (Fragment receivers).
package kotlinx.android.synthetic.main.fragment_home

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import com.cft.android.app.R

val Fragment.recyclerView: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)

val Fragment.floatingActionButton: View
    get() = view!!.findViewById<View>(R.id.floatingActionButton)

val Fragment.iv_notification: View
    get() = view!!.findViewById<View>(R.id.iv_notification)
