package com.talbeto.android.app.core.main.mall

import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.bumptech.glide.Glide
import com.google.gson.reflect.TypeToken
import com.talbeto.android.app.entity.response.CatBean
import com.talbeto.android.app.entity.response.MallHomeBanner
import com.talbeto.android.app.entity.response.RootCatBean

/**
 * 商城首页点击回调：HomeAdapter调用onCatClick/onAdClick，转到MallFragment的处理方法
 */
interface OnMallCatClickCallback {
    fun onBannerClicked(bannerBean: MallHomeBanner)
    fun onRootCatClicked(refId: String?, catName: String?)
    fun onCatClicked(catRefId: String)

    fun onAdClick(banner: MallHomeBanner) = onBannerClicked(banner)
    fun onCatClick(refId: String?, catName: String?) = onRootCatClicked(refId, catName)
    fun onCatClick(refId: String?) {
        if (refId != null) onCatClicked(refId)
    }
}

/** 轮播图加载图片（地址重复三份，position对应sections取余） */
class BannerAdapter : BGABanner.Adapter<ImageView, String> {
    override fun fillBannerItem(banner: BGABanner, itemView: ImageView, model: String?, position: Int) {
        Glide.with(itemView.context).load(model).into(itemView)
    }
}

/** 轮播图点击 */
class BannerDelegate(private val sections: List<MallHomeBanner>,
                     private val adapter: HomeAdapter) : BGABanner.Delegate<ImageView, String> {
    override fun onBannerItemClick(banner: BGABanner, itemView: ImageView, model: String?, position: Int) {
        if (sections.isNotEmpty()) adapter.callback?.onAdClick(sections[position % sections.size])
    }
}

/** 一级分类点击 */
class RootCatClickListener(private val rootCat: RootCatBean,
                           private val adapter: HomeAdapter) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.callback?.onCatClick(rootCat.refId, rootCat.catName)
    }
}

class CatListTypeToken : TypeToken<MutableList<CatBean?>>()
