/*
 * Lists the coupons passed in through the intent, marks the one matching the current selection,
 * and returns the user's choice to the caller. Picking a row returns that coupon's refId, and the
 * footer entry returns an empty string for no coupon. Both paths then call setResult with
 * RESULT_OK and finish. voucherRefId is the shared state: row bindings, the footer icon and the
 * result all read it. onCreate must read the extras before initView builds the adapter and footer,
 * and initEvent must come after initView because it uses the lateinit mAdapter.
 */
package com.talbeto.android.app.core.coupon

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.cft.android.app.R
import com.talbeto.android.app.databinding.ActivityChooseCouponBinding
import com.talbeto.android.app.databinding.ChooseCouponItemBinding
import com.talbeto.android.app.entity.response.ConfirmPayRes
import com.talbeto.android.app.utils.RecycleViewDivider
import java.text.SimpleDateFormat
import java.util.Locale
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.recycler.BaseDataBindingAdapter

class ChooseCouponActivity : BaseActivity<BaseViewModel, ActivityChooseCouponBinding>() {

    /**
     * These keys are used both to read the input extras and to write the result, so the caller
     * reads the chosen id under SELECT_COUPON_ID.
     */
    companion object {
        const val SELECT_COUPON_ID = "coupon_id"//选择优惠券Id
        const val COUPONS = "coupons"//优惠券列表

    }

    private lateinit var mAdapter: BaseDataBindingAdapter<ConfirmPayRes.VoucherBean, ChooseCouponItemBinding>
    private lateinit var ivDontUseCoupon: ImageView

    /**
     * An empty string means no coupon is selected. It controls both each row's checked state and
     * the footer icon.
     */
    private var voucherRefId: String = ""
    private var voucherList: ArrayList<ConfirmPayRes.VoucherBean>? = null

    override fun getContentViewResId(): Int {
        return R.layout.activity_choose_coupon
    }

    override fun onDataBinding() {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        voucherRefId = intent.getStringExtra(SELECT_COUPON_ID)
        voucherList = intent.getParcelableArrayListExtra(COUPONS)

        initView()
        initEvent()
    }

    private fun initView() {
        //toolbar
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupActionBar(toolbar)

        val tvTitle = findViewById<TextView>(R.id.tv_title)
        tvTitle.text = "我的优惠券"

        // If the extra is missing, the adapter gets an empty list and only the footer is shown.
        val list = voucherList?.toList() ?: emptyList()

        mAdapter = object : BaseDataBindingAdapter<ConfirmPayRes.VoucherBean, ChooseCouponItemBinding>(R.layout.recycler_item_choose_coupon, list) {
            // One formatter is created per adapter and reused on every bind. It formats dates in
            // the device's default locale.
            private val dateFormat = SimpleDateFormat("yyyy-MM-dd",  Locale.getDefault())
            override fun onBind(binding: ChooseCouponItemBinding, helper: BaseDataBindingAdapter.DataBindingViewHolder, item: ConfirmPayRes.VoucherBean) {
                super.onBind(binding, helper, item)
                // Builds the amount with a smaller currency sign, e.g. amountOff 5 shows "¥5" with
                // the "¥" at 12dp.
                binding.tvCouponValue.text = SpanUtils()
                        .append("¥")
                        .setFontSize(12, true)
                        .append(item.amountOff.toString())
                        .create()
                binding.tvCouponCondition.text = ("满¥${item.amountLimit}可用")
                binding.tvCouponExpiryDate.text = ("${dateFormat.format(item.startDate)}至${dateFormat.format(item.endDate)}")
                // The checked state is recomputed on every bind, which is why a change to
                // voucherRefId is followed by notifyDataSetChanged.
                binding.checked = (item.refId == voucherRefId)
            }
        }

        val footerView = layoutInflater.inflate(R.layout.recycler_footer_choose_coupon, null)
        // Kept in a field so setFooterStatus can switch its image later.
        ivDontUseCoupon = footerView.findViewById(R.id.ivSelected)
        footerView.findViewById<View>(R.id.tvCouponCondition).setOnClickListener {
            // Clearing the id both checks the footer and tells the caller that no coupon was
            // chosen.
            voucherRefId = ""
            mAdapter.notifyDataSetChanged()
            setFooterStatus()

            val intent = Intent()
            intent.putExtra(SELECT_COUPON_ID, voucherRefId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
        mAdapter.addFooterView(footerView)

        // Shows the initial footer state for the incoming selection. It must run after
        // ivDontUseCoupon is assigned above.
        setFooterStatus()

        val recyclerView = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context)
        recyclerView.adapter = mAdapter
        // Adds a 10dp white divider between rows.
        recyclerView.addItemDecoration(RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, SizeUtils.dp2px(10f), ContextCompat.getColor(this, R.color.white)))
    }

    private fun initEvent() {
        mAdapter.setOnItemClickListener { _, _, position ->
            val bean = mAdapter.data[position]
            voucherRefId = bean.refId
            mAdapter.notifyDataSetChanged()
            setFooterStatus()

            val intent = Intent()
            intent.putExtra(SELECT_COUPON_ID, voucherRefId)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    // The footer's "don't use a coupon" entry is checked when no coupon is selected
    private fun setFooterStatus() {
        if (voucherRefId.isEmpty()){
            ivDontUseCoupon.setImageResource(R.drawable.ic_discount_check_s)
        }else{
            ivDontUseCoupon.setImageResource(R.drawable.ic_discount_check_un)
        }
    }
}
