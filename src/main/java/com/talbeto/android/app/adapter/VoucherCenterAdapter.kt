/*
 * Binds each CatBean in the list to a price row that shows its title and description. Every row is
 * styled the same way from one selection flag shared by the whole adapter. The flag starts from
 * the constructor argument and changes only through setSelect. convert reads the flag each time a
 * row is bound, so rows already on screen keep their old style until they are bound again.
 */
package com.talbeto.android.app.adapter

import android.support.v4.content.ContextCompat
import android.view.View
import com.cft.android.app.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talbeto.android.app.entity.response.CatBean

/**
 * 商品列表选择金额
 */
class VoucherCenterAdapter(private val defaultSelect: Boolean,
                           data: List<CatBean>?)
    : BaseQuickAdapter<CatBean, BaseViewHolder>(R.layout.item_voucher_center_list, data) {
//kotlin的默认属性
    private var isSelect: Boolean = defaultSelect

    /**
     * 加载且更换样式
     */
    override fun convert(helper: BaseViewHolder, item: CatBean) {
        helper.setText(R.id.tv_original_price, item.title)
        helper.setText(R.id.tv_price, item.description)
        //更换样式
        if (isSelect) {
            val clSelectPrice = helper.getView<View>(R.id.cl_select_price)
            clSelectPrice.isSelected = true
            clSelectPrice.isClickable = true
            helper.setTextColor(R.id.tv_original_price, ContextCompat.getColor(mContext, R.color.fffd850a))
            helper.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.fffd850a))
        } else {
            val clSelectPrice = helper.getView<View>(R.id.cl_select_price)
            clSelectPrice.isSelected = false
            clSelectPrice.isClickable = false
            helper.setTextColor(R.id.tv_original_price, ContextCompat.getColor(mContext, R.color.ff333333))
            helper.setTextColor(R.id.tv_price, ContextCompat.getColor(mContext, R.color.ffbdbdbd))
        }
    }

    /**
     * @param select true 凹凸框
     */
    fun setSelect(select: Boolean) {
        // Only stores the flag. Visible rows change once the adapter rebinds them, for example
        // after notifyDataSetChanged.
        isSelect = select
    }
}
