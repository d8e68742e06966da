/*
 * Shows the details of one loan record. It reads a reference id from the launching intent, asks
 * LoanRecordDetailViewModel to fetch the detail, and renders the result when it arrives through
 * cmdLoanDetail. updateUi fills the summary fields. It then splits a segmented progress bar by
 * layout weights, places a text bubble above the current-period point once layout is done, and
 * lists the repayment plan in a RecyclerView. refId is assigned in onDataBinding before the fetch
 * starts, and the contract link's click handler reads it later.
 */
package com.talbeto.android.app.core.loan.detail

import android.arch.lifecycle.Observer
import android.databinding.ViewDataBinding
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cft.android.app.R
import com.talbeto.android.app.core.loan.record.LoanRecordFragment
import com.talbeto.android.app.entity.response.LoanDetailRes
import com.talbeto.android.app.entity.response.RepaymentPlansBean
import com.talbeto.android.app.core.webview.WebViewBuilder
import com.talbeto.android.app.http.RetrofitHelper
import xyz.lanrivo.extensions.getColorCompact
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.utils.YLToastUtils
import java.text.DecimalFormat

class LoanRecordDetailActivity : BaseActivity<LoanRecordDetailViewModel, ViewDataBinding>() {

    /**
     * Assigned only in onDataBinding. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var refId: String
    /**
     * Always gives two decimals, at least one integer digit and no grouping separator. For
     * example, 1234.5 becomes "1234.50" and 0.5 becomes "0.50". DecimalFormat rounds half-even by
     * default.
     */
    private val mDecimalFormat: DecimalFormat = DecimalFormat("#####0.00")

    override fun getNavigationBarColor(): Int {
        return R.color.white
    }

    override fun getContentViewResId(): Int {
        return R.layout.activity_loan_record_detail
    }

    override fun onDataBinding() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar)
        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.setText(R.string.loan_record_detail)

        // A missing extra becomes "", so the emptiness check covers both an absent and an empty
        // id. The early return keeps the observer from being registered and the request from being
        // sent without an id.
        refId = intent.getStringExtra(LoanRecordFragment.REF_ID) ?: ""
        if (TextUtils.isEmpty(refId)) {
            YLToastUtils.showToast("refId为空，请退出重试", Toast.LENGTH_LONG)
            finish()
            return
        }

        // The observer is tied to this activity's lifecycle, and null values are ignored through
        // the safe call.
        viewModel.cmdLoanDetail.observe(this, Observer<LoanDetailRes> { it?.apply(::updateUi) })
        // The activity itself is passed as the ILoading that the request's observer receives.
        viewModel.getData(this, refId)
    }

    /**
     * Only the visibility and wording of some fields depend on payoff. The shared fields, the
     * progress bar, the bubble and the plan list are filled after the branch in both cases.
     */
    private fun updateUi(res: LoanDetailRes) {
        var tv: TextView

        if (res.payoff) {
            findViewById<View>(R.id.layout_already_repaid).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_not_yet).visibility = View.GONE
            findViewById<View>(R.id.layout_seek_bar).visibility = View.GONE

            tv = findViewById<TextView>(R.id.tv_title_total_interest)
            tv.text = "总息费"
        } else {
            findViewById<View>(R.id.layout_already_repaid).visibility = View.GONE
            findViewById<View>(R.id.layout_not_yet).visibility = View.VISIBLE
            findViewById<View>(R.id.layout_seek_bar).visibility = View.VISIBLE

            tv = findViewById<TextView>(R.id.tv_this_period)
            // Builds a two-line span: the label, then the formatted amount in 28-size black text.
            tv.text = SpanUtils()
                    .append("本期应还(元)\n")
                    .append(mDecimalFormat.format(res.curAmount)).setFontSize(28, true).setForegroundColor(Color.parseColor("#000000"))
                    .create()

            tv = findViewById<TextView>(R.id.tv_outstanding_principal)
            tv.text = SpanUtils()
                    .append("未还本金(元)\n")
                    .append(mDecimalFormat.format(res.unRepaymentAmount)).setFontSize(28, true).setForegroundColor(Color.parseColor("#000000"))
                    .create()

            tv = findViewById<TextView>(R.id.tv_title_total_interest)
            tv.text = "预计总息费"
        }

        tv = findViewById<TextView>(R.id.tv_loan_amount)
        tv.text = mDecimalFormat.format(res.loanAmount)

        tv = findViewById<TextView>(R.id.tv_term_of_loan)
        tv.text = res.loanLength

        tv = findViewById<TextView>(R.id.tv_total_interest)
        tv.text = mDecimalFormat.format(res.totalInterest)

        tv = findViewById<TextView>(R.id.tv_repayment_methods)
        tv.text = res.repaymentType

        tv = findViewById<TextView>(R.id.tv_loan_contract)
        // The URL is built on each click by substituting refId into the %s placeholder of the
        // string that getHtmlUrl returns.
        tv.setOnClickListener {
            val htmlUrl = RetrofitHelper.getHtmlUrl("/#/contract?refId=%s")
            val contractUrl = String.format(htmlUrl, refId)
            WebViewBuilder(this@LoanRecordDetailActivity, "借款合同", contractUrl).start()
        }

        tv = findViewById<TextView>(R.id.tv_total_times)
        tv.text = "第" + res.totalPeriod + "期"

        //分段进度
        setSeekBar(res.curPeriod, res.totalPeriod)

        setLogPosition(res.curPeriod)

        initRecyclerView(res.repaymentPlans)
    }

    /**
     * Splits the bar with LinearLayout weights: the repaid line gets cur and the unpaid line gets
     * total - cur. For example, cur 3 and total 12 give weights 3 and 9, so the two lines share
     * their space 3:9. Reassigning layoutParams makes the new weight take effect.
     */
    private fun setSeekBar(cur: Int, total: Int) {
        var layoutParams: LinearLayout.LayoutParams
        var v: View

        //已还款长度
        v = findViewById<View>(R.id.line_already_repaid)
        layoutParams = v.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = cur.toFloat()
        v.layoutParams = layoutParams

        //未还款长度
        v = findViewById<View>(R.id.line_not_yet)
        layoutParams = v.layoutParams as LinearLayout.LayoutParams
        layoutParams.weight = (total - cur).toFloat()
        v.layoutParams = layoutParams

        //最后一期全部还款，隐藏未还款标志点
        if (cur == total) {
            val tv = findViewById<TextView>(R.id.point_right)
            tv.visibility = View.GONE
        }
    }

    private fun setLogPosition(cur: Int) {
        val tv = findViewById<TextView>(R.id.tv_repayment_log)
        tv.text = "还款中，第" + cur + "期"

        setOverdueLogMarginLeft()
    }

    // Positions the bubble once the layout has been measured
    private fun setOverdueLogMarginLeft() {
        var tv = findViewById<TextView>(R.id.point_line_already_repaid)
        // left and measuredWidth are only valid after a layout pass, so the bubble is positioned
        // inside a global layout callback.
        tv.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            // x is the horizontal centre of the repaid point plus a fixed 40dp. maxWidth is the
            // width of the seek bar layout, and bubbleWidth is the measured width of the log text.
            override fun onGlobalLayout() {
                //已还点位置
                val x = findViewById<View>(R.id.point_line_already_repaid).left.toFloat() + 1f * findViewById<View>(R.id.point_line_already_repaid).measuredWidth / 2 + SizeUtils.dp2px(40f).toFloat()
                //可用长度
                val maxWidth = 1f * findViewById<View>(R.id.layout_seek_bar).measuredWidth
                //气泡长度
                val bubbleWidth = 1f * findViewById<View>(R.id.tv_repayment_log).measuredWidth

                var layoutParams: RelativeLayout.LayoutParams

                // If three quarters of the bubble plus 15dp past x would exceed maxWidth, the
                // right-pointing bubble is used, with its left edge 3/4 of its width left of x.
                // Otherwise the left-pointing bubble starts 1/4 of its width left of x. For
                // example, at 3x density with x=600, bubble=200 and max=700: 600+150+45=795
                // exceeds 700, so leftMargin = 600-150-6 = 444.
                if (x + 3f * bubbleWidth / 4f + SizeUtils.dp2px(15f) > maxWidth) {
                    //右气泡
                    findViewById<View>(R.id.tv_repayment_log).setBackgroundResource(R.drawable.bg_loan_record_bubble_r)
                    layoutParams = findViewById<View>(R.id.tv_repayment_log).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.leftMargin = (x - 3f * bubbleWidth / 4f - SizeUtils.dp2px(2f)).toInt()
                    findViewById<View>(R.id.tv_repayment_log).layoutParams = layoutParams
                } else {
                    findViewById<View>(R.id.tv_repayment_log).setBackgroundResource(R.drawable.bg_loan_record_bubble_l)
                    layoutParams = findViewById<View>(R.id.tv_repayment_log).layoutParams as RelativeLayout.LayoutParams
                    layoutParams.leftMargin = (x - 1 * bubbleWidth / 4f + SizeUtils.dp2px(2f)).toInt()
                    findViewById<View>(R.id.tv_repayment_log).layoutParams = layoutParams
                }

                // Removing the listener after the first pass keeps later layouts, including the
                // one triggered by the new margin, from repositioning the bubble again.
                tv.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * Each call installs a new layout manager and a new adapter that take dataList directly.
     */
    private fun initRecyclerView(dataList: List<RepaymentPlansBean>) {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_details)
        recyclerView.layoutManager = LinearLayoutManager(this)
        val adapter = object : BaseQuickAdapter<RepaymentPlansBean, BaseViewHolder>(R.layout.recycler_item_loan_detail, dataList) {
            // Runs for each visible row and fills the date, amount and discount message. The
            // amount colour depends on whether that installment is paid off.
            override fun convert(helper: BaseViewHolder, item: RepaymentPlansBean) {
                helper.setText(R.id.tv_repayment_date, item.repaymentDate)       //日期
                helper.setText(R.id.tv_amount, item.amount)                     //还款金额

                //已还款为浅灰色，未还款为深灰色
                if (item.payoff) {
                    helper.setTextColor(R.id.tv_amount, this@LoanRecordDetailActivity.getColorCompact(R.color.ff999999))
                } else {
                    helper.setTextColor(R.id.tv_amount, this@LoanRecordDetailActivity.getColorCompact(R.color.ff333333))
                }
                helper.setText(R.id.tv_free_interest, item.discountMsg)
            }
        }
        // Items fade in as they are first shown.
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN)

        recyclerView.adapter = adapter
    }
}
