/*
 * Shows a promotion image in a dialog and routes a tap on it by the promotion's type. newInstance
 * puts the PromotionListRes into the arguments Bundle, and onCreate reads it back into
 * mPromotionListRes. onViewCreated then loads the image and wires the click handlers. A "loan" tap
 * passes the LoanActivity launch as a block to UserManager.login, and a "vip" tap opens
 * VipActivity. Any other type opens activityUrl in a web view.
 */
package com.talbeto.android.app.core.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.Glide
import com.cft.android.app.R
import com.talbeto.android.app.core.loan.LoanActivity
import com.talbeto.android.app.core.vip.VipActivity
import com.talbeto.android.app.core.webview.WebViewBuilder
import com.talbeto.android.app.entity.response.PromotionListRes
import com.talbeto.android.app.manager.UserManager
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import kotlinx.android.synthetic.main.dialog_promotion.*
import xyz.lanrivo.extensions.startActivity
import xyz.lanrivo.mvvm.BaseDialogFragment

class PromotionDialog : BaseDialogFragment() {

    companion object {

        const val TAG = "PromotionDialog"
        /**
         * Key shared by newInstance and onCreate for the parcelled promotion.
         */
        private const val ARG_PROMOTION = "param1"

        fun newInstance(
            promotionListRes: PromotionListRes
        ): PromotionDialog =
            PromotionDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PROMOTION, promotionListRes)
                }
            }
    }

    /**
     * Assigned only from the arguments in onCreate, so the dialog must be built with newInstance
     * before initData reads it.
     */
    private lateinit var mPromotionListRes: PromotionListRes

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            mPromotionListRes = it.getParcelable(ARG_PROMOTION)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_promotion, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps use the synthetic view references, so they run only once the view is
        // inflated.
        initData()
        initEvent()
    }

    private fun initData() {
        // The 12dp corner radius is converted to pixels and applied to all four corners with zero
        // margin.
        Glide.with(this)
            .load(mPromotionListRes.activityImageUrl)
            .bitmapTransform(
                RoundedCornersTransformation(
                    context,
                    SizeUtils.dp2px(12f),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            )
            .into(
                iv_promotion_image
            )
    }

    private fun initEvent() {
        iv_promotion_image.setOnClickListener {
            if (mPromotionListRes.type == "loan") {
                UserManager.login {
                    startActivity<LoanActivity>()
                }
            } else if (mPromotionListRes.type == "vip") {
                startActivity<VipActivity>()
            } else {
                // A null or empty URL opens nothing, but the tap still dismisses the dialog.
                mPromotionListRes.activityUrl?.let { url ->
                    if (url.isNotEmpty()) {
                        WebViewBuilder(baseActivity, "", url).start()
                    }
                }
            }
            // Dismissing while allowing state loss avoids an exception if the host has already
            // saved its state.
            this.dismissAllowingStateLoss()
        }
        iv_promotion_close.setOnClickListener {
            this.dismissAllowingStateLoss()
        }
    }
}
