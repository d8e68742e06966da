// Stand-in for the Kotlin Android Extensions plugin's synthetic view properties of layout fragment_mine (Fragment receivers).
package kotlinx.android.synthetic.main.fragment_mine

import android.support.v4.app.Fragment
import android.view.View
import android.widget.TextView
import com.cft.android.app.R

val Fragment.tv_loan: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_loan)

val Fragment.tv_repay: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_repay)

val Fragment.tv_loan_record: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_loan_record)

val Fragment.tv_invite: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_invite)

val Fragment.tv_version: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_version)

val Fragment.tv_user: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_user)

val Fragment.tv_white_money: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_white_money)

val Fragment.tv_need_pay_count: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_need_pay_count)

val Fragment.tv_wait_use_count: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_wait_use_count)

val Fragment.tv_wait_ship_count: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_wait_ship_count)

val Fragment.tv_wait_shipped_count: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_wait_shipped_count)

val Fragment.tv_address: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_address)

val Fragment.tv_coupon: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_coupon)

val Fragment.tv_set_up: TextView
    get() = view!!.findViewById<TextView>(R.id.tv_set_up)

val Fragment.loan_divider: View
    get() = view!!.findViewById<View>(R.id.loan_divider)

val Fragment.repay_divider: View
    get() = view!!.findViewById<View>(R.id.repay_divider)

val Fragment.loan_record_divider: View
    get() = view!!.findViewById<View>(R.id.loan_record_divider)

val Fragment.invite_divider: View
    get() = view!!.findViewById<View>(R.id.invite_divider)

val Fragment.cl_user_info: View
    get() = view!!.findViewById<View>(R.id.cl_user_info)

val Fragment.iv_head: View
    get() = view!!.findViewById<View>(R.id.iv_head)

val Fragment.bt_mine_member: View
    get() = view!!.findViewById<View>(R.id.bt_mine_member)

val Fragment.ll_white_limit: View
    get() = view!!.findViewById<View>(R.id.ll_white_limit)

val Fragment.ll_my_indent: View
    get() = view!!.findViewById<View>(R.id.ll_my_indent)

val Fragment.rl_need_pay: View
    get() = view!!.findViewById<View>(R.id.rl_need_pay)

val Fragment.rl_wait_use: View
    get() = view!!.findViewById<View>(R.id.rl_wait_use)

val Fragment.rl_wait_ship: View
    get() = view!!.findViewById<View>(R.id.rl_wait_ship)

val Fragment.rl_wait_shipped: View
    get() = view!!.findViewById<View>(R.id.rl_wait_shipped)

val Fragment.divider1: View
    get() = view!!.findViewById<View>(R.id.divider1)

val Fragment.ll_cat_status: View
    get() = view!!.findViewById<View>(R.id.ll_cat_status)

val Fragment.divider2: View
    get() = view!!.findViewById<View>(R.id.divider2)
