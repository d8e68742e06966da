// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout activity_login (Activity receivers).
package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import android.support.v7.widget.Toolbar
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.cft.android.app.R

val Activity.toolbar: Toolbar
    get() = findViewById<Toolbar>(R.id.toolbar)

val Activity.tv_title: TextView
    get() = findViewById<TextView>(R.id.tv_title)

val Activity.tv_agreement: TextView
    get() = findViewById<TextView>(R.id.tv_agreement)

val Activity.cet_phone: EditText
    get() = findViewById<EditText>(R.id.cet_phone)

val Activity.cet_code: EditText
    get() = findViewById<EditText>(R.id.cet_code)

val Activity.cb_agree: CheckBox
    get() = findViewById<CheckBox>(R.id.cb_agree)

val Activity.tv_get_code: TextView
    get() = findViewById<TextView>(R.id.tv_get_code)
