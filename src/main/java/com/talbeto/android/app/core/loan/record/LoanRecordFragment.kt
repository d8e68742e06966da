/*
 * Shows one scrolling list of loan or repayment records in a RecyclerView, with the list's label
 * taken from the fragment arguments. newInstance stores the label, onCreate reads it back, and
 * onViewCreated builds the adapter, click handling and empty view before it subscribes to the host
 * activity's view model. Each list the view model emits replaces the adapter contents. Tapping a
 * row opens a detail screen picked by the record's type.
 */
package com.talbeto.android.app.core.loan.record

import android.arch.lifecycle.Observer
import android.content.Intent
import android.databinding.ViewDataBinding
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.cft.android.app.R
import com.talbeto.android.app.core.loan.detail.LoanRecordDetailActivity
import com.talbeto.android.app.core.loan.detail.RepayRecordDetailActivity
import com.talbeto.android.app.databinding.LoanRecordItemBinding
import com.talbeto.android.app.entity.response.LoanRecordBean

import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.android.synthetic.main.fragment_loan_record.*

import xyz.lanrivo.extensions.getColorCompact
import xyz.lanrivo.extensions.inflate
import xyz.lanrivo.mvvm.BaseDataBindingFragment
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.recycler.BaseDataBindingAdapter

/**
 * 借款/还款记录列表
 * @see [BaseDataBindingFragment]
 */
class LoanRecordFragment : BaseDataBindingFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Label given to newInstance. It fills the empty-view message and is compared with
     * R.string.loan_record to choose which record stream to observe.
     */
    private lateinit var type: String

    private lateinit var mAdapter: BaseDataBindingAdapter<LoanRecordBean, LoanRecordItemBinding>

    override fun getContentViewResId(): Int = R.layout.fragment_loan_record

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Read in onCreate so the label is set before onViewCreated uses it.
            type = it.getString(TYPE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mAdapter = object : BaseDataBindingAdapter<LoanRecordBean, LoanRecordItemBinding>(R.layout.recycler_item_loan_record) {
            // Always shows two decimals and the yuan sign, so an amount of 1234.5 is shown as
            // "1234.50元".
            private val decimalFormat = DecimalFormat("#####0.00元")
            private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
            override fun onBind(binding: LoanRecordItemBinding, helper: DataBindingViewHolder, item: LoanRecordBean) {
                super.onBind(binding, helper, item)
                binding.moneyText.text = decimalFormat.format(item.amount)
                // item.date is passed to Date as milliseconds since the epoch and shown in the
                // device's default locale.
                binding.timeText.text = dateFormat.format(Date(item.date))
                // Only the tip "还款中" (repaying) gets the highlight color and the arrow icon. Every
                // other tip falls to the grey style.
                if ("还款中" == item.tip) {
                    binding.tipText.setTextColor(baseActivity.getColorCompact(R.color.ff41b8ff))
                    binding.tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_home_arrow_n, 0)
                } else {
                    binding.tipText.setTextColor(baseActivity.getColorCompact(R.color.ff999999))
                    binding.tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_nav_back_n, 0)
                }
                // A record whose type is exactly "借款" (loan) gets the loan icon. Any other value,
                // including null, is treated as a repayment.
                if ("借款" == item.type) {
                    binding.typeImage.setImageResource(R.drawable.ic_cell_loan_n)
                } else {
                    binding.typeImage.setImageResource(R.drawable.ic_cell_repay_n)
                }
            }

        }
        mAdapter.setOnItemClickListener { _, _, position ->
            val item = mAdapter.data[position]
            // Uses the same "借款" test as the row icon, so the detail screen always matches the
            // icon shown.
            val targetClass: Class<*> = if ("借款" == item.type) {
                LoanRecordDetailActivity::class.java
            } else {
                RepayRecordDetailActivity::class.java
            }
            startActivity(Intent(context, targetClass).apply {
                // The record's refId is sent under the public REF_ID key.
                putExtra(REF_ID, item.refId)
            })
        }
        mAdapter.setEmptyView(baseActivity.inflate(R.layout.view_empty).apply {
            findViewById<ImageView>(R.id.iv_empty).setImageResource(R.drawable.img_discount_n)
            // The message uses the label, for example "您目前没有" followed by the type string.
            findViewById<TextView>(R.id.tv_empty).text = "您目前没有$type"
        })
        recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            adapter = mAdapter
        }
        baseActivity.let {
            // Records are observed only when the host is LoanRecordActivity. Under any other host,
            // no data is ever loaded.
            if (it is LoanRecordActivity) {
                it.viewModel.let { vm ->
                    (if (type == getString(R.string.loan_record)) vm.loanRecords() else vm.repayRecords()).observe(this, object : Observer<List<LoanRecordBean>> {
                        override fun onChanged(t: List<LoanRecordBean>?) {
                            // Each emission replaces the whole list. The fragment is the lifecycle
                            // owner, so updates stop once it is destroyed.
                            mAdapter.setNewData(t)
                        }
                    })
                }
            }
        }
    }

    companion object {
        private const val TYPE = "type"
        const val REF_ID = "refId"
        /**
         * Stores the label under TYPE, and onCreate reads it back from there.
         */
        fun newInstance(type: String): LoanRecordFragment {
            val fragment = LoanRecordFragment()
            val bundle = Bundle()
            bundle.putString(TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
