package com.talbeto.android.app.core.main.mall

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import cn.bingoogolapple.bgabanner.BGABanner

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.SpanUtils
import com.bumptech.glide.Glide
import com.cft.android.app.R
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.talbeto.android.app.entity.response.CatBean
import com.talbeto.android.app.entity.response.MallHomeBanner
import com.talbeto.android.app.entity.response.MallHomeCatSection
import com.talbeto.android.app.entity.response.MallHomeCatSectionForHotRecommend
import com.talbeto.android.app.entity.response.RootCatBean

import java.text.DecimalFormat

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

import kotlin.Pair

import xyz.lanrivo.extensions.inflate

/**
 * 包含所有多item类型的adapter
 */
class HomeAdapter(callback : OnMallCatClickCallback?, private val recycledViewPool: RecyclerView.RecycledViewPool, data : MutableList<MallHomeMultiItem>?) : BaseMultiItemQuickAdapter<MallHomeMultiItem, BaseViewHolder>(data) {
    /**
     * Public and mutable, so the listener can be swapped after construction. Every click handler
     * below reads this property when the click happens, not when the row is bound, so a replaced
     * or nulled callback takes effect on rows already on screen.
     */
    var callback = callback
    /**
     * One formatter is shared by every price line. At most two decimals are shown, and trailing
     * zeros are dropped, so 12.50 prints as "12.5" and 30.0 prints as "30".
     */
    private val mMoneyFormat = DecimalFormat("####.##")
    /**
     * This single decoration instance is attached to every nested horizontal list that
     * convertItems binds.
     */
    private val mItemDecoration = ItemInItemsDecoration()

    /**
     * Each multi-item type is tied to its layout here. A type that is not registered has no layout
     * for the base adapter to inflate.
     */
    init {
        addItemType(MallHomeMultiItem.LAYOUT_TYPE_BANNER, R.layout.recycler_item_mall_banner)
        addItemType(MallHomeMultiItem.LAYOUT_TYPE_ROOT_CAT, R.layout.recycler_item_mall_root_cat)
        addItemType(MallHomeMultiItem.LAYOUT_TYPE_AD, R.layout.recycler_item_mall_ad)
        addItemType(MallHomeMultiItem.LAYOUT_TYPE_HOT_RECOMMEND, R.layout.recycler_item_mall_hot_recommend)
        addItemType(MallHomeMultiItem.LAYOUT_TYPE_ITEMS, R.layout.recycler_item_mall_items)
        addItemType(MallHomeMultiItem.LAYOUT_TYPE_TITLE, R.layout.recycler_item_mall_title)
        addItemType(MallHomeMultiItem.LAYOUT_TYPE_ITEM_1_3, R.layout.recycler_item_mall_1_3)
        addItemType(MallHomeMultiItem.LAYOUT_TYPE_ITEM_1_2, R.layout.recycler_item_mall_1_2)
        addItemType(MallHomeMultiItem.LAYOUT_TYPE_SERVICE_ASSURANCE, R.layout.recycler_item_mall_service_assurance)
    }

    /**
     * Dispatches on the holder's view type. The content of each MallHomeMultiItem must match the
     * shape the chosen convert method casts it to.
     */
    override fun convert(helper: BaseViewHolder, item: MallHomeMultiItem) {
        when(helper.itemViewType) {
            MallHomeMultiItem.LAYOUT_TYPE_BANNER -> convertBanner(helper, item)
            MallHomeMultiItem.LAYOUT_TYPE_ROOT_CAT -> convertRootCat(helper, item)
            MallHomeMultiItem.LAYOUT_TYPE_HOT_RECOMMEND -> convertHotRecommend(helper, item)

            MallHomeMultiItem.LAYOUT_TYPE_TITLE -> convertTitle(helper, item)
            MallHomeMultiItem.LAYOUT_TYPE_ITEMS -> convertItems(helper, item)
            MallHomeMultiItem.LAYOUT_TYPE_ITEM_1_2 -> convertItem12(helper, item)
            MallHomeMultiItem.LAYOUT_TYPE_ITEM_1_3 -> convertItem13(helper, item)

            MallHomeMultiItem.LAYOUT_TYPE_AD -> convertAd(helper, item)
        }
    }

    private fun convertBanner(holder: BaseViewHolder, multiItem: MallHomeMultiItem) {
        // Only the ArrayList itself is checked, because the element type is erased. Any other
        // content leaves the banner as it was last bound.
        val sections = multiItem.content as? ArrayList<MallHomeBanner> ?: return
        // 图片地址重复三份
        val bannerUrls = sections.map { it.picUrl }.toMutableList()
        // Two sections A and B give the list A,B,A,B,A,B. Even a single section gives three URLs,
        // so the size check below turns autoplay on.
        bannerUrls += sections.map { it.picUrl }
        bannerUrls += sections.map { it.picUrl }
        val banner = holder.getView<BGABanner>(R.id.img_home_banner)
        banner.setAdapter(BannerAdapter())
        banner.setData(bannerUrls, null)
        banner.setAutoPlayAble(bannerUrls.size > 1)
        banner.setData(bannerUrls, null)
        // The pager is narrowed by 26dp on each side and child clipping is turned off. Pages are
        // spaced 10dp apart, so neighbouring pages stay visible in those side margins.
        banner.viewPager?.let { pager ->
            (pager.layoutParams as? ViewGroup.MarginLayoutParams)?.let {
                it.setMarginStart(SizeUtils.dp2px(26f))
                it.setMarginEnd(SizeUtils.dp2px(26f))
                pager.layoutParams = it
            }
            pager.clipChildren = false
            pager.pageMargin = SizeUtils.dp2px(10f)
        }
        // The delegate receives the original section list, not the tripled URL list.
        banner.setDelegate(BannerDelegate(sections, this))
    }

    private fun convertRootCat(holder: BaseViewHolder, multiItem: MallHomeMultiItem) {
        // A null or wrong-typed content still reaches the loop below, which then adds nothing. The
        // row is left empty after its old children are cleared.
        val rootCats = multiItem.content as? ArrayList<RootCatBean>
        val view = holder.itemView
        // If the item view is not a LinearLayout, nothing is bound.
        if(view is LinearLayout) {
            // The row view is recycled, so the old category views must be removed first. Without
            // this, each rebind would append another full set of categories.
            view.removeAllViews()
            // A width of 0 with weight 1 gives every category an equal share of the row. For
            // example, four categories each take a quarter of the width.
            val itemParam = LinearLayout.LayoutParams(
                    0,ViewGroup.LayoutParams.MATCH_PARENT,
                    1f)
            rootCats?.forEach {
                val catView = mContext.inflate(R.layout.linear_item_root_cat)
                Glide.with(mContext)
                        .load(it.iconUrl)
                        .centerCrop()
                        .into(catView.findViewById<ImageView>(R.id.iv_icon))
                catView.findViewById<TextView>(R.id.tv_cat_name).text = it.catName
                // The listener is given the category and this adapter, so the click can be handled
                // later with the adapter's current state.
                catView.setOnClickListener(RootCatClickListener(it, this))
                view.addView(catView, itemParam)
            }
        }
    }

    private fun convertTitle(holder: BaseViewHolder, multiItem: MallHomeMultiItem) {
        // Content is expected as a Pair of title and description. Anything else returns early and
        // leaves the previously bound text in place.
        val categoryGroup = multiItem.content as? Pair<String, String> ?: return
        holder.setText(R.id.tv_title, categoryGroup.first)
        holder.setText(R.id.tv_desc, categoryGroup.second)
    }

    private fun convertItem13(holder: BaseViewHolder, multiItem: MallHomeMultiItem) {
        // This is an unchecked cast, so content that is not a CatBean throws ClassCastException.
        // The same rule holds for convertItem12 and convertAd.
        val cat = multiItem.content as CatBean
        Glide.with(mContext)
                .load(cat.thumbPicUrl)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.img_hot_phone))
        holder.setText(R.id.tv_hot_phone_title, cat.title)
        holder.setText(R.id.tv_hot_phone_desc, cat.description)
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback?.onCatClick(cat.refId)
            }
        })
    }

    private fun convertItem12(holder: BaseViewHolder, multiItem: MallHomeMultiItem) {
        val cat = multiItem.content as CatBean
        Glide.with(mContext)
                .load(cat.thumbPicUrl)
                .placeholder(R.color.fff3f4f5)
                .centerCrop()
                .into(holder.getView<ImageView>(R.id.img_gift))
        holder.setText(R.id.tv_gift_desc, cat.title)
        // The label and the price are built as one spanned string. setFontSize applies only to the
        // label part, at 10dp here and 9dp for the original price.
        holder.setText(R.id.tv_gift_money, SpanUtils()
                .append("会员价¥")
                .setFontSize(10, true)
                .append(mMoneyFormat.format(cat.blackGoldPrice))
                .create())
        holder.setText(R.id.tv_original_price, SpanUtils()
                .append("原价¥")
                .setFontSize(9, true)
                .append(mMoneyFormat.format(cat.origPrice))
                .create())
        holder.getView<View>(R.id.cl_gift).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback?.onCatClick(cat.refId)
            }
        })
    }

    private fun convertAd(holder: BaseViewHolder, multiItem: MallHomeMultiItem) {
        // Ad clicks pass the whole banner object to the callback rather than an id.
        val banner = multiItem.content as MallHomeBanner
        Glide.with(mContext)
                .load(banner.picUrl)
                .placeholder(R.color.fff3f4f5)
                .bitmapTransform(RoundedCornersTransformation(mContext, SizeUtils.dp2px(4f), 0))
                .into(holder.getView<ImageView>(R.id.img_ad))
        holder.getView<View>(R.id.img_ad).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback?.onAdClick(banner)
            }
        })
    }

    private fun convertHotRecommend(holder: BaseViewHolder, multiItem: MallHomeMultiItem) {
        val item = multiItem.content as MallHomeCatSectionForHotRecommend
        // The section key selects the background drawable. Any key not listed, including a null
        // key, falls back to the default drawable.
        val bgResId = when(item.key) {
            "nova" -> {
                R.drawable.img_banner_huawei_n
            }
            "miPhone" -> {
                R.drawable.img_banner_xiaomi_n
            }
            "periodDiscount" -> {
                R.drawable.img_banner_phone_n
            }
            else -> R.drawable.img_banner_hot_n
        }
        holder.itemView.setBackgroundResource(bgResId)
        val layoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
        val divWidth = SizeUtils.dp2px(5f)
        // All four margins start at 5dp, and then index parity and row adjust them. Index 0 gets a
        // 10dp left margin. Index 1 gets a 10dp right margin. Indexes 2 and 3 also get a 10dp
        // bottom margin, because index / 2 is non-zero for them.
        layoutParams.setMargins(divWidth, divWidth, divWidth, divWidth)
        if(item.index % 2 == 0) {
            layoutParams.leftMargin = SizeUtils.dp2px(10f)
        }else {
            layoutParams.rightMargin = SizeUtils.dp2px(10f)
        }
        if(item.index / 2 != 0) {
            layoutParams.bottomMargin = SizeUtils.dp2px(10f)
        }
        // The changed params are assigned back so the view is laid out again with the new margins.
        holder.itemView.layoutParams = layoutParams
        // title
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        tvTitle.text = item.subTitle
        // count down
        if(item.key == "periodDiscount") {
            val tvCountDown = holder.getView<CountDownTextView>(R.id.tv_count_down)
            // A missing limit date becomes 0.
            tvCountDown.limitDateMs = item.limitDate?.toLong() ?: 0
            tvCountDown.visibility = View.VISIBLE
        }else {
            // Recycled holders may previously have shown a countdown. In that case cancelCountDown
            // is called before the view is hidden, so every non-discount card resets it.
            val tvCountDown = holder.getView<CountDownTextView>(R.id.tv_count_down)
            tvCountDown.cancelCountDown()
            tvCountDown.visibility = View.GONE
        }
        // onclick
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback?.onCatClick(item.refId, item.catName)
            }
        })
    }

    private fun convertItems(holder: BaseViewHolder, multiItem: MallHomeMultiItem) {
        val section = multiItem.content as? MallHomeCatSection ?: return
        // The section stores its goods as a JSON string, which is parsed on every bind into a
        // fresh mutable list.
        val cats = Gson().fromJson<MutableList<CatBean?>>(section.values, CatListTypeToken().type)
        // 末尾的null项显示为“更多”
        cats.add(null)
        // The section type selects a matching pair of header image and "more" icon. Unknown types
        // use the last pair.
        val (headerResId, indicatorResId) = when(section.type) {
            "type_blue" -> {
                R.drawable.img_banner_blue_n to R.drawable.icon_home_more1_n
            }
            "type_red" -> {
                R.drawable.img_banner_red_n to R.drawable.icon_home_more2_n
            }
            "type_yellow" -> {
                R.drawable.img_banner_yellow_n to R.drawable.icon_home_more3_n
            }
            "type_green" -> {
                R.drawable.img_banner_green_n to R.drawable.icon_home_more4_n
            }
            else -> {
                R.drawable.img_banner_gold_n to R.drawable.icon_home_more5_n
            }
        }
        holder.setImageResource(R.id.iv_header, headerResId)
        holder.setText(R.id.tv_title, section.title)
        holder.setText(R.id.tv_desc, section.subTitle)
        holder.setImageResource(R.id.iv_more, indicatorResId)
        // recycler view
        val recyclerView = holder.getView<RecyclerView>(R.id.recyclerView)
        // A new layout manager and a new inner adapter are created on each bind.
        // recycleChildrenOnDetach returns the nested children to the pool when the list is
        // detached, which matters because that pool is shared.
        val layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
                .apply { recycleChildrenOnDetach = true }
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = object : BaseQuickAdapter<CatBean?, BaseViewHolder>(R.layout.recycler_item_mall_items_item, cats) {
            override fun convert(helper: BaseViewHolder, item: CatBean?) {
                if(item == null) {
                    // The null "more" cell can reuse a holder that showed a product. Clearing the
                    // Glide request stops a previous image from loading into it, and the goods
                    // group is hidden.
                    Glide.clear(helper.getView<View>(R.id.iv_header))
                    helper.setVisible(R.id.group, false)
                    helper.setVisible(R.id.tv_more, true)
                    helper.setVisible(R.id.viewIndicator, true)
                    helper.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // The "more" cell and the header both open the whole section, using
                            // its refId and catName. Product cells pass only their own refId.
                            callback?.onCatClick(section.refId, section.catName)
                        }
                    })
                }else {
                    helper.setVisible(R.id.group, true)
                    helper.setVisible(R.id.tv_more, false)
                    helper.setVisible(R.id.viewIndicator, false)
                    Glide.with(this@HomeAdapter.mContext)
                            .load(item.thumbPicUrl)
                            .placeholder(R.color.fff3f4f5)
                            .centerCrop()
                            .into(helper.getView<ImageView>(R.id.iv_header))
                    helper.setText(R.id.tv_title, item.title)
                    helper.setText(R.id.tv_desc, item.detail)
                    helper.itemView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            callback?.onCatClick(item.refId)
                        }
                    })
                }
            }

        }
        // All nested lists draw their cells from the one pool given to the constructor. A cell
        // scrolled out of one section can then be reused by another section.
        recyclerView.setRecycledViewPool(recycledViewPool)
        // line
        recyclerView.removeItemDecoration(mItemDecoration)
        recyclerView.addItemDecoration(mItemDecoration)
        // header more
        holder.getView<View>(R.id.iv_header).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                callback?.onCatClick(section.refId, section.catName)
            }
        })
    }

}
