/*
 * Shows a two-column, paged grid of items for one category refId, loaded through
 * CategoryDetailViewModel. newInstance stores the refId in the arguments, and onCreate reads it
 * back. onViewCreated stops early if the refId is missing or empty. Otherwise it builds the
 * adapter and list, gives the refId to the view model, observes the page-result and
 * load-more-failure LiveData, and starts onRefresh. Each result replaces the list on the first
 * page or adds to it on later pages, and the result's size decides whether more loading is
 * allowed. Tapping an item opens a web page for that item's refId.
 */
package com.talbeto.android.app.core.category.detail

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.cft.android.app.R
import com.talbeto.android.app.core.webview.WebViewBuilder
import com.talbeto.android.app.databinding.CategoryDetailBinding
import com.talbeto.android.app.databinding.GiftItemBinding
import com.talbeto.android.app.entity.response.CatBean
import com.talbeto.android.app.entity.response.CatDetailRes
import com.talbeto.android.app.manager.AppUrlConfig
import com.talbeto.android.app.utils.RecycleViewDivider

import xyz.lanrivo.extensions.addSpaceView
import xyz.lanrivo.mvvm.BaseDataBindingFragment
import xyz.lanrivo.recycler.BaseDataBindingAdapter
import xyz.lanrivo.utils.YLToastUtils

import java.text.DecimalFormat

class CategoryDetailFragment : BaseDataBindingFragment<CategoryDetailViewModel, CategoryDetailBinding>() {
    private var refId: String? = null           // the refId for this fragment
    /**
     * Created only in initView; the observers that use it are registered after initView runs, so
     * they never see it uninitialized.
     */
    private lateinit var mAdapter: BaseDataBindingAdapter<CatBean, GiftItemBinding>

    override fun getContentViewResId(): Int {
        return R.layout.fragment_category_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let { arg ->
            refId = arg.getString(REF_ID)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or empty refId leaves the list unbuilt and sends no request.
        val refId = this.refId ?: return
        if (refId.isEmpty()) {
            return
        }

        initView()

        // Must be set before onRefresh so that the first request is for this category.
        viewModel.catRefId = refId
        viewModel.cmdCatDetailList.observe(this, Observer<CatDetailRes> {
            val list = it?.itemVOList
            val size = (list?.size ?: 0)
            // The first page replaces all existing data, so a refresh drops earlier pages; a null
            // list is passed through as it is.
            if (viewModel.pageNumber == 0) {
                mAdapter.setNewData(it?.itemVOList)
            } else {
                // An empty later page adds nothing but still reaches the size check below.
                if (size != 0) {
                    mAdapter.addData(it!!.itemVOList)
                }
            }
            // A short page ends load-more; for example, 7 items when PAGE_SIZE is 10 calls
            // loadMoreEnd, while a full page keeps load-more on.
            if (size < viewModel.PAGE_SIZE) {
                mAdapter.loadMoreEnd()
            } else {
                mAdapter.loadMoreComplete()
            }
        })
        viewModel.cmdLoadMoreFail.observe(this, Observer { mAdapter.loadMoreFail() })
        viewModel.onRefresh()
    }

    private fun initView() {
        mAdapter = object : BaseDataBindingAdapter<CatBean, GiftItemBinding>(R.layout.recycler_item_mall_1_2) {
            // The pattern gives exactly two decimals with an optional integer part, so 12.5
            // becomes "12.50" and 0.5 becomes ".50".
            private val mMoneyFormat = DecimalFormat("####.00")
            override fun onBind(binding: GiftItemBinding, helper: DataBindingViewHolder, item: CatBean) {
                super.onBind(binding, helper, item)
                Glide.with(mContext)
                    .load(item.thumbPicUrl)
                    .placeholder(R.color.fff3f4f5)
                    .centerCrop()
                    .into(binding.giftImage)
                // The fixed label is set at 10sp, and the formatted price is appended after it.
                binding.moneyText.text =
                    SpanUtils().append("会员价¥").setFontSize(10, true)
                        .append(mMoneyFormat.format(item.blackGoldPrice)).create()
                binding.originalPriceText.text =
                    SpanUtils().append("原价¥").setFontSize(9, true)
                        .append(mMoneyFormat.format(item.origPrice)).create()
            }
        }
        mAdapter.addSpaceView(baseActivity, 10f, R.color.colorWindow)

        // Scrolling to the end calls loadMore, and its result comes back through the same
        // cmdCatDetailList observer.
        mAdapter.setOnLoadMoreListener({ viewModel.loadMore() }, view?.findViewById<RecyclerView>(R.id.recyclerView))

        mAdapter.setOnItemClickListener { _, _, position ->
            val catRefId = mAdapter.data[position].refId
            // The link is the base URL and the item's refId joined by "/", so base B and refId r1
            // give "B/r1".
            if (!AppUrlConfig.getDetailBaseUrl().isNullOrEmpty()) {
                WebViewBuilder(baseActivity,
                    "", String.format("%s/%s", AppUrlConfig.getDetailBaseUrl(), catRefId)).start()
            } else {
                // When the base URL is empty, no page opens; a toast is shown and the first page
                // is reloaded.
                YLToastUtils.showToast("数据获取失败，请稍后再试")
                viewModel.onRefresh()
            }
        }

        // view is set here because initView is only called from onViewCreated.
        view!!.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = GridLayoutManager(context, 2)
            setHasFixedSize(true)
            adapter = mAdapter
            // Adds a white 10dp divider between grid cells.
            addItemDecoration(RecycleViewDivider(baseActivity, GridLayoutManager.HORIZONTAL, SizeUtils.dp2px(10f), Color.WHITE))
        }

    }

    companion object {
        private const val REF_ID = "refId"

        /**
         * A null refId is stored as it is, and onViewCreated then returns early.
         */
        fun newInstance(refId: String?): CategoryDetailFragment {
            val fragment = CategoryDetailFragment()
            val args = Bundle()
            args.putString(REF_ID, refId)
            fragment.arguments = args
            return fragment
        }
    }

}
