/*
 * Renders the account screen: it wires click handlers, shows a logged-out state and fills the
 * screen from each ProfileUserInfo emitted by the view model's cmdProfileUserInfo. onStart resets
 * the UI when nobody is logged in and otherwise calls viewModel.onStart. updateUi stores the order
 * list URL, repayment flag and invite flag in fields that onClick later reads to pick a
 * destination. Every click except settings first requires login. The version label also hides a
 * nine-step tap and long-press gesture that opens DebugModeActivity.
 */
package com.talbeto.android.app.core.main.mine

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.blankj.utilcode.util.AppUtils
import com.cft.android.app.R
import com.talbeto.android.app.HddApplication
import com.talbeto.android.app.core.coupon.MyCouponActivity
import com.talbeto.android.app.core.debug.DebugModeActivity
import com.talbeto.android.app.core.loan.LoanActivity
import com.talbeto.android.app.core.loan.record.LoanRecordActivity
import com.talbeto.android.app.core.setting.SettingActivity
import com.talbeto.android.app.core.webview.WebViewBuilder
import com.talbeto.android.app.entity.response.ProfileUserInfo
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.AppUrlConfig
import com.talbeto.android.app.manager.UserManager
import com.talbeto.android.app.utils.MoneyUtil

import kotlinx.android.synthetic.main.fragment_mine.*

import xyz.lanrivo.extensions.startActivity
import xyz.lanrivo.mvvm.BaseDataBindingFragment
import xyz.lanrivo.utils.Logger
import com.talbeto.android.app.databinding.FragmentMineBinding

class MineFragment : BaseDataBindingFragment<MineViewModel, FragmentMineBinding>
        (), View.OnClickListener {


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Observing with the fragment as lifecycle owner means updateUi only runs while the
        // fragment is started; null emissions are skipped.
        viewModel.cmdProfileUserInfo.observe(this, Observer {
            it?.also { profileUserInfo ->
                updateUi(profileUserInfo)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a user who logged out on another screen sees the reset state on
        // return.
        checkUserStatus()
        if (UserManager.isLogin()) {
            viewModel.onStart()
        } else if (isAdded) {
            // Synthetic view references need an inflated view, hence the isAdded guard. Logged-out
            // users never see loan, repay, loan record or invite rows.
            tv_loan.visibility = View.GONE
            loan_divider.visibility = View.GONE
            tv_repay.visibility = View.GONE
            repay_divider.visibility = View.GONE
            tv_loan_record.visibility = View.GONE
            loan_record_divider.visibility = View.GONE
            tv_invite.visibility = View.GONE
            invite_divider.visibility = View.GONE
        }
    }

    private fun initView() {
        // The second format argument is empty, so the label is just the prefix plus the app
        // version name.
        tv_version.text =
                String.format(
                        "当前版本: v%s%s",
                        AppUtils.getAppVersionName(),
                        ""
                )
        // The click and long-click listeners set here belong only to the version label, which is
        // not registered with onClick below.
        tv_version.also {
            initEasterEgg(it)
        }
        // Every view registered here is routed through the single onClick dispatcher by view id.
        cl_user_info.setOnClickListener(this)
        iv_head.setOnClickListener(this)
        tv_user.setOnClickListener(this)
        bt_mine_member.setOnClickListener(this)
        ll_white_limit.setOnClickListener(this)
        ll_my_indent.setOnClickListener(this)
        rl_need_pay.setOnClickListener(this)
        rl_wait_use.setOnClickListener(this)
        rl_wait_ship.setOnClickListener(this)
        rl_wait_shipped.setOnClickListener(this)
        tv_loan.setOnClickListener(this)
        tv_repay.setOnClickListener(this)
        tv_loan_record.setOnClickListener(this)
        tv_invite.setOnClickListener(this)
        tv_address.setOnClickListener(this)
        tv_coupon.setOnClickListener(this)
        tv_set_up.setOnClickListener(this)
    }

    private fun hideViewInPreview() {
        listOf<View>(
                ll_my_indent,
                divider1,
                ll_cat_status,
                tv_address,
                divider2
        ).forEach {
            it.visibility = View.GONE
        }
    }

    private fun checkUserStatus() {
        if (!UserManager.isLogin()) {
            tv_user.text = "请登录"
            // Shows a zero quota and hides every order badge so nothing from a previous session
            // stays visible.
            tv_white_money.text = MoneyUtil.getFormatMoney(0.00)
            listOf(
                    tv_need_pay_count,
                    tv_wait_use_count,
                    tv_wait_ship_count,
                    tv_wait_shipped_count
            ).forEach {
                it.visibility = View.GONE
            }
            // Removes any side drawable so the login prompt shows as bare text.
            tv_user.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
    }

    private fun updateUi(profileUserInfo: ProfileUserInfo) {
        // These fields are cached for onClick. Until the first profile arrives they stay at null
        // and false.
        orderListUrl = profileUserInfo.orderList.url
        AppUrlConfig.setCanAskLoan(profileUserInfo.userDTO.canAskLoan)
        AppUrlConfig.setLoanEntranceOpen(profileUserInfo.userDTO.isLoanEntranceOpen)
        hasRepayment = profileUserInfo.hasRepayment
        isInviteEntranceOpen = profileUserInfo.userDTO.isInviteEntranceOpen

        // The else branch also hides invite, but the invite block below always overrides that.
        // Invite visibility therefore depends only on isInviteEntranceOpen.
        if (AppUrlConfig.isCanAskLoan()) {
            tv_loan.visibility = View.VISIBLE
            loan_divider.visibility = View.VISIBLE
            tv_repay.visibility = View.VISIBLE
            repay_divider.visibility = View.VISIBLE
            tv_loan_record.visibility = View.VISIBLE
            loan_record_divider.visibility = View.VISIBLE
        } else {
            tv_loan.visibility = View.GONE
            loan_divider.visibility = View.GONE
            tv_repay.visibility = View.GONE
            repay_divider.visibility = View.GONE
            tv_loan_record.visibility = View.GONE
            loan_record_divider.visibility = View.GONE
            tv_invite.visibility = View.GONE
            invite_divider.visibility = View.GONE
        }

        if (isInviteEntranceOpen) {
            tv_invite.visibility = View.VISIBLE
            invite_divider.visibility = View.VISIBLE
        } else {
            tv_invite.visibility = View.GONE
            invite_divider.visibility = View.GONE
        }

        tv_white_money.text =
                MoneyUtil.getFormatMoney(profileUserInfo.userDTO.whiteLineQuota)
        // The white-line row is hidden entirely when the profile says not to show it. Its amount
        // is still formatted above either way.
        ll_white_limit.visibility =
                if (profileUserInfo.userDTO.isShowWhiteLine) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        tv_user.text = profileUserInfo.userDTO.phone


        // A zero count hides the badge. Any other value, for example 3, is shown as the text "3".
        fun setCatStatus(textView: TextView, count: Int) {
            if (count == 0) {
                textView.visibility = View.GONE
            } else {
                textView.text = count.toString()
                textView.visibility = View.VISIBLE
            }
        }

        setCatStatus(tv_need_pay_count,
                profileUserInfo.orderCount.submitted)
        setCatStatus(tv_wait_use_count,
                profileUserInfo.orderCount.waitForUse)
        setCatStatus(tv_wait_ship_count,
                profileUserInfo.orderCount.waitForShipping)
        setCatStatus(tv_wait_shipped_count,
                profileUserInfo.orderCount.shipped)
    }

    /**
     * Holds the order list base URL. The order rows do nothing while it is null, such as before
     * the profile loads.
     */
    private var orderListUrl: String? = null
    private var hasRepayment = false
    private var isInviteEntranceOpen = false

    override fun onClick(v: View) {
        // Settings is the only destination reachable without logging in, so it is checked before
        // the login gate.
        if (v.id == R.id.tv_set_up) {
            startActivity(SettingActivity::class.java)
            return
        }

        // A logged-out tap starts login and drops the tap; the user must tap again afterwards.
        if (!UserManager.isLogin()) {
            UserManager.login()
            return
        }

        when (v.id) {
            R.id.tv_address -> {
                WebViewBuilder(baseActivity, "",
                        RetrofitHelper.getHtmlUrl("/#/user/addressList"))
                        .start()
            }
            R.id.ll_my_indent -> {
                orderListUrl?.also {
                    WebViewBuilder(baseActivity, "", it)
                            .start()
                }
            }
            // Each status row appends a status query to the cached URL. For example, base "X"
            // becomes "X?status=submitted".
            R.id.rl_need_pay -> {
                orderListUrl?.also {
                    WebViewBuilder(baseActivity, "",
                            String.format("%s?status=%s",
                                    it, "submitted"))
                            .start()
                }
            }
            R.id.rl_wait_use -> {
                orderListUrl?.also {
                    WebViewBuilder(baseActivity, "",
                            String.format("%s?status=%s",
                                    it, "waitForUse"))
                            .start()
                }
            }
            R.id.rl_wait_ship -> {
                orderListUrl?.also {
                    WebViewBuilder(baseActivity, "",
                            String.format("%s?status=%s",
                                    it, "waitForShipping"))
                            .start()
                }
            }
            R.id.rl_wait_shipped -> {
                orderListUrl?.also {
                    WebViewBuilder(baseActivity, "",
                            String.format("%s?status=%s",
                                    it, "shipped"))
                            .start()
                }
            }
            R.id.tv_coupon -> {
                this.startActivity(MyCouponActivity::class.java)
            }
            R.id.tv_loan -> {
                // 打开借款页
                HddApplication.instance.openCashActivityForResult(
                        baseActivity,
                        AppUrlConfig.getLoanUrl()
                )
            }
            R.id.tv_repay -> {
                // With an outstanding repayment, the native LoanActivity opens with the flag as an
                // extra; otherwise the refund web page opens.
                if (hasRepayment) {
                    Intent(context, LoanActivity::class.java).also {
                        it.putExtra(LoanActivity.EXTRA_HAS_REPAYMENT, hasRepayment)
                        this.startActivity(it)
                    }
                } else {
                    WebViewBuilder(baseActivity, "",
                            RetrofitHelper.getHtmlUrl("/#/user/refund"))
                            .start()
                }
            }
            R.id.tv_loan_record -> {
                this.startActivity(LoanRecordActivity::class.java)
            }
            R.id.tv_invite -> {
                WebViewBuilder(baseActivity, "",
                        RetrofitHelper.getHtmlUrl("/#/user/invite"))
                        .start()
            }
        }
    }

    /**
     * index is the next slot of sos to fill and runs 0..8. sos holds one gesture per slot: true
     * for a tap, false for a long press.
     */
    private var started = false
    private var index = 0
    private val sos = BooleanArray(9)

    // Taps on the version label record true, long presses record false
    private fun initEasterEgg(view: View) {
        view.setOnLongClickListener {
            // Returning true consumes the long press, so it is not also delivered as a tap.
            sos[index] = false
            checkSos()
            true
        }
        view.setOnClickListener {
            sos[index] = true
            checkSos()
        }
    }

    /**
     * Called after each gesture is written at index. A correct prefix advances index; a wrong one
     * restarts from slot 0, discarding the gesture that broke it.
     */
    private fun checkSos() {
        if (isSosFine()) {
            Logger.d("LoanApp", "[MineFragment] [checkSos] isSosFine true")
            // Slot 8 is the ninth correct gesture. The increment below then wraps index to 0, so
            // the next gesture starts a new attempt.
            if (index == 8) {
                Logger.d("LoanApp", "[MineFragment] [checkSos] index = 8, happy time")
                startActivity(DebugModeActivity::class.java)
            }
        } else {
            Logger.d("LoanApp", "[MineFragment] [checkSos] isSosFine false, fill sos to false")
            // After resetting, index is set to -1 so that the increment below lands on 0.
            sos.fill(false, 0, sos.lastIndex)
            index = -1
        }
        // For example, after a tap at slot 8, index becomes (8 + 1) % 9 = 0.
        index++
        index %= 9
        Logger.d("LoanApp", "[MineFragment] [checkSos] index=$index")
    }

    // Expected sequence: three taps, three long presses, three taps
    private fun isSosFine(): Boolean {
        // Only slots up to the current index are checked, so leftovers from earlier attempts
        // beyond it are ignored. For example, three taps then a tap at slot 3 fails, because slot
        // 3 must be a long press.
        for (i in 0..index) {
            if ((i in 0..2 || i in 6..8) && !sos[i]) {
                return false
            }
            if (i in 3..5 && sos[i]) {
                return false
            }
        }

        return true
    }

    /**
     * The base class uses this id to inflate the layout that backs the synthetic view references.
     */
    override fun getContentViewResId(): Int {
        return R.layout.fragment_mine
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
