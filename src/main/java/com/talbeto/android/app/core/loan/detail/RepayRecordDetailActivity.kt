/*
 * Shows the repayment detail for one record. It reads a reference id from the launching intent and
 * closes with a toast when that id is missing; otherwise it observes the view model's event and
 * then asks it to load the data. When a response arrives, a header with the total amount and
 * description is inflated, and each repayment item is bound as a list row below that header.
 */
package com.talbeto.android.app.core.loan.detail

import android.arch.lifecycle.Observer
import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.cft.android.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbeto.android.app.core.loan.record.LoanRecordFragment
import com.talbeto.android.app.entity.response.RepayDetailsBean
import com.talbeto.android.app.entity.response.RepaymentDetailRes
import kotlinx.android.synthetic.main.activity_repay_record_detail.*
import xyz.lanrivo.extensions.inflate
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.utils.YLToastUtils
import java.text.DecimalFormat

class RepayRecordDetailActivity : BaseActivity<RepayRecordDetailViewModel, ViewDataBinding>() {

    private lateinit var refId: String

    /**
     * Always yields two decimals and at least one integer digit, without grouping, e.g. 5 becomes
     * "5.00" and 1234.5 becomes "1234.50".
     */
    private val mDecimalFormat = DecimalFormat("#####0.00")

    override fun onDataBinding() {
        setupActionBar(toolbar)
        tv_title.setText(R.string.repay_record_detail)

        // getStringExtra can return null; the elvis turns that into an empty string so the
        // lateinit field is always set before the emptiness check.
        refId = intent.getStringExtra(LoanRecordFragment.REF_ID) ?: ""
        if (TextUtils.isEmpty(refId)) {
            YLToastUtils.showToast("refId为空，请退出重试", Toast.LENGTH_LONG)
            finish()
            return
        }
        // The observer is registered before getData so the result is not missed; null values are
        // skipped.
        viewModel.cmdRepayDetailRes.observe(this, Observer {
            it?.let { updateUi(it) }
        })
        // The activity itself is passed as the loading handler for the request.
        viewModel.getData(this, refId)

    }

    override fun getContentViewResId(): Int = R.layout.activity_repay_record_detail

    private fun updateUi(res: RepaymentDetailRes) {
        // A fresh header is inflated on every call, so each response rebuilds the whole list.
        val header = inflate(R.layout.recycler_header_repayment_detail)
        header.findViewById<TextView>(R.id.tv_amount).text = mDecimalFormat.format(res.totalRepaymentAmount)
        header.findViewById<TextView>(R.id.tv_date).text = res.decription

        // Creates a new layout manager and adapter each time, replacing any previous ones.
        initRecyclerView(res.details, header)
    }

    private fun initRecyclerView(dataList: List<RepayDetailsBean>, header: View) {
        recycler_repay.layoutManager = LinearLayoutManager(this)

        val adapter = object : BaseQuickAdapter<RepayDetailsBean, BaseViewHolder>(R.layout.recycler_item_repayment_detail, dataList) {
            override fun convert(helper: BaseViewHolder, item: RepayDetailsBean) {
                helper.setText(R.id.tv_loan_amount, mDecimalFormat.format(item.loanAmount))
                helper.setText(R.id.tv_repayment_amount, mDecimalFormat.format(item.repaymentAmount))
                helper.setText(R.id.tv_loan_date, item.loanDesc)
                helper.setText(R.id.tv_surplus_time, item.repaymentDesc)
                helper.setText(R.id.tv_principal, mDecimalFormat.format(item.repaymentCapital))
                // discount message (if any) followed by the formatted interest
                helper.setText(R.id.tv_interest, "${if (TextUtils.isEmpty(item.discountMsg)) "" else item.discountMsg} ${mDecimalFormat.format(item.repaymentInterest)}")
            }
        }
        // The header sits above the item rows, at adapter position 0.
        adapter.addHeaderView(header)
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)
        recycler_repay.adapter = adapter
    }
}
