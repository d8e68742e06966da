/*
 * Shows the user's coupons as a sectioned list of headers and coupon rows, fed by
 * MyCouponViewModel. onDataBinding builds the adapter first, then observes the view model's
 * coupons list, then starts the load. Each row gets its label and selected state from the coupon's
 * state. Each row gets this activity as its MyCouponUiListener, so a click opens the loan screen
 * for loan vouchers or the voucher center for other categories.
 */
package com.talbeto.android.app.core.coupon

import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils
import com.cft.android.app.R
import com.talbeto.android.app.core.loan.LoanActivity
import com.talbeto.android.app.core.vc.VoucherCenterActivity
import com.talbeto.android.app.databinding.ActivityMyCouponBinding
import com.talbeto.android.app.databinding.MyCouponItemBinding
import com.talbeto.android.app.databinding.MyCouponSectionBinding
import com.talbeto.android.app.entity.response.MyCouponBean
import com.talbeto.android.app.entity.response.MyCouponSectionRes
import com.talbeto.android.app.manager.AppUrlConfig
import kotlinx.android.synthetic.main.activity_my_coupon.*
import xyz.lanrivo.utils.YLToastUtils
import xyz.lanrivo.extensions.startActivity
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.recycler.BaseSectionDataBindingAdapter

class MyCouponActivity : BaseActivity<MyCouponViewModel, ActivityMyCouponBinding>(), MyCouponUiListener {

    private lateinit var adapter: BaseSectionDataBindingAdapter<MyCouponBean, MyCouponSectionRes, MyCouponItemBinding, MyCouponSectionBinding>

    override fun onDataBinding() {
        // Must run before observing, because the observer uses the lateinit adapter and would fail
        // if it were not yet assigned.
        initView()

        viewModel.coupons.observe(this, Observer {
            // Replaces the whole list with the flat header-and-row list built in
            // MyCouponViewModel.onRefresh.
            adapter.setNewData(it?.toMutableList())
        })
        // Starts the load only after the observer is attached, so the single-shot coupons event
        // has a receiver.
        viewModel.onRefresh()
    }

    private fun initView() {
        setupActionBar(toolbar)
        tv_title.text = "我的优惠券"
        adapter = object : BaseSectionDataBindingAdapter<MyCouponBean, MyCouponSectionRes, MyCouponItemBinding, MyCouponSectionBinding>(R.layout.recycler_item_my_coupon, R.layout.recycler_section_my_coupon) {

            override fun onBindHead(binding: MyCouponSectionBinding, helper: SectionDataBindingViewHolder, res: MyCouponSectionRes) {
                super.onBindHead(binding, helper, res)
                // The first header hides its spacer so the list does not open with a gap, while
                // later headers keep it to separate sections.
                binding.spacer.visibility = if (helper.layoutPosition == 0) View.GONE else View.VISIBLE
            }

            @SuppressLint("SetTextI18n")
            override fun onBind(binding: MyCouponItemBinding, helper: SectionDataBindingViewHolder, item: MyCouponBean) {
                super.onBind(binding, helper, item)
                // The currency sign is drawn smaller (12, with true meaning dp) before the amount,
                // e.g. amountOff 20 gives "¥" then "20".
                binding.valueText.text = SpanUtils().append("¥").setFontSize(12, true).append(item.amountOff.toString()).create()
                // Loan vouchers show their own description, while the others show a minimum-spend
                // line built from amountLimit, e.g. 100 gives "满¥100可用".
                if (item.catRefId == LOAN_VOUCHER) {
                    binding.conditionText.text = item.desc
                } else {
                    binding.conditionText.text = "满¥${item.amountLimit}可用"
                }
                binding.expiryText.text = item.expireTimeDesc
                val action: String
                var canUse = false
                // A non-null used wins over an expired status, and only a coupon that is neither
                // turns canUse on.
                if (item.used != null) {
                    action = "已使用"
                } else if (item.status == "expired") {
                    action = "已过期"
                } else {
                    action = "立即使用"
                    canUse = true
                }
                binding.actionText.text = action
                // canUse drives the binding's selected state, so only usable coupons appear
                // selected.
                binding.setSelected(canUse)
                binding.setListener(this@MyCouponActivity)
            }
        }

        // Shown by the adapter in place of rows when the coupon list is empty.
        val view: View = layoutInflater.inflate(R.layout.view_empty, null)
        val img = view.findViewById<ImageView>(R.id.iv_empty)
        img.setImageResource(R.drawable.img_discount_n)
        val txt = view.findViewById<TextView>(R.id.tv_empty)
        txt.text = "暂无优惠券哦"
        adapter.emptyView = view
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = adapter
    }

    override fun getContentViewResId() = R.layout.activity_my_coupon;

    override fun onCouponClicked(bean: MyCouponBean) {
        // Loan vouchers lead to LoanActivity only when both loan config checks pass, and otherwise
        // only a toast appears.
        if (LOAN_VOUCHER == bean.catRefId) {
            if (AppUrlConfig.isLoanOpen() && AppUrlConfig.isLoanAvailable()) {
                startActivity(LoanActivity::class.java)
            } else {
                YLToastUtils.showToast("优惠券暂无法使用");
            }
        } else {
            val intent = Intent(this, VoucherCenterActivity::class.java)
            // Passes the coupon's category id so the voucher center opens on that category.
            intent.putExtra(VoucherCenterActivity.DEFAULT_REF_ID, bean.catRefId)
            startActivity(intent)
        }
    }

    companion object {
        /**
         * catRefId value that marks a loan voucher, checked both when binding rows and when
         * handling clicks.
         */
        private const val LOAN_VOUCHER = "LOAN_VOUCHER"
    }
}
