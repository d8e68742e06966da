// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout dialog_promotion (Fragment receivers).
package kotlinx.android.synthetic.main.dialog_promotion

import android.support.v4.app.Fragment
import android.view.View
import android.widget.ImageView
import com.cft.android.app.R

val Fragment.iv_promotion_image: ImageView
    get() = view!!.findViewById<ImageView>(R.id.iv_promotion_image)

val Fragment.iv_promotion_close: View
    get() = view!!.findViewById<View>(R.id.iv_promotion_close)
