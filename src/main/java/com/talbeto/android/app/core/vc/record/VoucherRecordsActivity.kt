/*
 * Shows the recharge records as a sectioned list, with one header row per section followed by its
 * order rows. onDataBinding first builds the adapter, empty view and divider in initView, then
 * observes the view model's records, and only after that asks the view model to load. Each list
 * that arrives replaces the adapter's data as a whole. Header rows use the header layout, and
 * order rows are styled by their status string.
 */
package com.talbeto.android.app.core.vc.record

import android.arch.lifecycle.Observer
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.cft.android.app.R
import com.talbeto.android.app.databinding.VoucherRecordsBinding
import com.talbeto.android.app.databinding.ItemSectionRecordsBinding
import com.talbeto.android.app.databinding.ItemSectionRecordsHeaderBinding
import com.talbeto.android.app.entity.response.OrderInfo
import com.talbeto.android.app.entity.response.VoucherRecordSectionRes
import com.talbeto.android.app.utils.RecycleViewDivider
import kotlinx.android.synthetic.main.activity_voucher_records.*
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.recycler.BaseSectionDataBindingAdapter

/**
 * 充值记录
 */
class VoucherRecordsActivity : BaseActivity<VoucherRecordsViewModel, VoucherRecordsBinding>() {

    /**
     * Assigned in initView, which must run before the records observer is registered, or the first
     * delivery would hit an uninitialised property.
     */
    private lateinit var adapter: BaseSectionDataBindingAdapter<OrderInfo, VoucherRecordSectionRes, ItemSectionRecordsBinding, ItemSectionRecordsHeaderBinding>

    override fun getContentViewResId(): Int {
        return R.layout.activity_voucher_records
    }

    override fun onDataBinding() {
        initView()
        // The observer is bound to this activity's lifecycle, so updates are delivered only while
        // it is active, and each list replaces the previous rows instead of appending to them.
        viewModel.records.observe(this, Observer { adapter.setNewData(it) })
        // Starts loading only after the observer is in place, so the first result has a receiver.
        viewModel.onRefresh()
    }

    private fun initView() {
        setupActionBar(toolbar)
        tv_title.setText(R.string.vc_record)

        // OrderInfo is bound into item_section_records for order rows, and VoucherRecordSectionRes
        // is bound into item_section_records_header for header rows.
        adapter = object : BaseSectionDataBindingAdapter<OrderInfo, VoucherRecordSectionRes, ItemSectionRecordsBinding, ItemSectionRecordsHeaderBinding>(R.layout.item_section_records, R.layout.item_section_records_header) {
            override fun onBind(binding: ItemSectionRecordsBinding, helper: SectionDataBindingViewHolder, item: OrderInfo) {
                // The base binding runs first, so the colour and visibility changes below override
                // whatever it sets.
                super.onBind(binding, helper, item)
                // Status label and amount colours depend on the recharge status
                when (item.status) {
                    "充值中" -> {
                        binding.tvStatus.visibility = View.VISIBLE
                        binding.tvStatus.setTextColor(ContextCompat.getColor(this@VoucherRecordsActivity, R.color.ff00C131))
                        binding.amountText.setTextColor(ContextCompat.getColor(this@VoucherRecordsActivity, R.color.ff333333))
                    }
                    "充值失败" -> {
                        binding.tvStatus.visibility = View.VISIBLE
                        binding.tvStatus.setTextColor(ContextCompat.getColor(this@VoucherRecordsActivity, R.color.fff94904))
                        binding.amountText.setTextColor(ContextCompat.getColor(this@VoucherRecordsActivity, R.color.AFAFAF))
                    }
                    "充值完成" -> {
                        // For completed records the status label is hidden, and only the amount
                        // colour is set.
                        binding.tvStatus.visibility = View.GONE
                        binding.amountText.setTextColor(ContextCompat.getColor(this@VoucherRecordsActivity, R.color.ff333333))
                    }
                }
            }
        }
        // Inflated with no parent because the adapter attaches it, and it is shown only when the
        // data list is empty.
        val emptyView = layoutInflater.inflate(R.layout.view_empty, null)
        emptyView.findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.img_ordernone_n)
        emptyView.findViewById<TextView>(R.id.tv_empty).text = "暂无充值记录哦"
        adapter.setEmptyView(emptyView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
        // The 0.5 dp divider thickness is converted to pixels for the device's density.
        recyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(0.5f), 0xe2e2e2))
    }
}
