// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout fragment_sms_captch_dialog (Fragment receivers).
package kotlinx.android.synthetic.main.fragment_sms_captch_dialog

import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.cft.android.app.R

val Fragment.tv_tip: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_tip)

val Fragment.btn_ok: View
    get() = view!!.findViewById<View>(R.id.btn_ok)

val Fragment.cet_code: EditText
    get() = view!!.findViewById<EditText>(R.id.cet_code)
