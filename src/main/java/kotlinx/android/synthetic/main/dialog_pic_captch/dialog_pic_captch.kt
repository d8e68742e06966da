// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout dialog_pic_captch (Fragment receivers).
package kotlinx.android.synthetic.main.dialog_pic_captch

import android.support.v4.app.Fragment
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.cft.android.app.R

val Fragment.tv_tip: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_tip)

val Fragment.cet_code: EditText
    get() = view!!.findViewById<EditText>(R.id.cet_code)

val Fragment.iv_piccaptch: ImageView
    get() = view!!.findViewById<ImageView>(R.id.iv_piccaptch)

val Fragment.tv_change_pic: View
    get() = view!!.findViewById<View>(R.id.tv_change_pic)

val Fragment.btn_ok: View
    get() = view!!.findViewById<View>(R.id.btn_ok)
