// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout fragment_loan_record (Fragment receivers).
package kotlinx.android.synthetic.main.fragment_loan_record

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import com.cft.android.app.R

val Fragment.recyclerView: RecyclerView
    get() = view!!.findViewById<RecyclerView>(R.id.recyclerView)
