/*
 * Backs the mall home screen. onRefresh loads the home category sections from the API, stores the
 * item and cart URLs that come with them, and publishes the sections through cmdFeedData as a flat
 * list of typed, span-sized rows. convertData does the conversion: it decodes each section's JSON
 * values by its type string, then expands it into one or more MallHomeMultiItem rows, ending with
 * a service-assurance row. The message icon follows the "new_notification" preference flag.
 * clickNotification clears that flag inside the callback passed to UserManager.login, refreshes
 * the icon through checkNewNotification and then fires cmdOpenNotification.
 */
package com.talbeto.android.app.core.main.mall

import android.app.Application
import android.databinding.ObservableBoolean
import android.databinding.ObservableInt
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talbeto.android.app.entity.response.CatBean
import com.talbeto.android.app.entity.response.MallHomeBanner
import com.talbeto.android.app.entity.response.MallHomeCatRes
import com.talbeto.android.app.entity.response.MallHomeCatSection
import com.talbeto.android.app.entity.response.MallHomeCatSectionForHotRecommend
import com.talbeto.android.app.entity.response.RootCatBean
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.AppUrlConfig
import com.talbeto.android.app.manager.UserManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.SingleLiveEvent
import xyz.lanrivo.utils.Logger
import xyz.lanrivo.utils.YLToastUtils

class MallViewModel(application: Application) : BaseViewModel(application) {
    /**
     * Each token is a subclass so that the list's element type survives erasure and Gson builds
     * the right element class; banner and advertisement both decode to MallHomeBanner lists.
     */
    class BannerTypeToken : TypeToken<List<MallHomeBanner>>()
    class RootCatTypeToken : TypeToken<List<RootCatBean>>()
    class AdvertisementTypeToken : TypeToken<List<MallHomeBanner>>()
    class HotRecommendTypeToken : TypeToken<List<MallHomeCatSectionForHotRecommend>>()
    class CatSectionTypeToken : TypeToken<List<MallHomeCatSection>>()
    class CatTypeToken : TypeToken<List<CatBean>>()

    /**
     * Handed to NetworkObserver in onRefresh, so the request and the refresh indicator share this
     * flag.
     */
    val refreshing = ObservableBoolean(false)
    val messageIconRes = ObservableInt(R.drawable.ic_message_none)

    /**
     * Carries the row list produced by convertData after each successful refresh.
     */
    val cmdFeedData = SingleLiveEvent<List<MallHomeMultiItem>>()
    val cmdOpenNotification = SingleLiveEvent<Unit>()

    fun onRefresh() {
        /**
         * The request runs on the io scheduler and results arrive on the main thread, where onNext
         * updates the UI-facing fields.
         */
        RetrofitHelper.getApiService().getMallHomeCat()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : NetworkObserver<MallHomeCatRes>(refreshing) {
                override fun onNext(res: MallHomeCatRes) {
                    // The URLs are stored before the feed is posted, so they are already set when
                    // the screen reacts to the new list.
                    super.onNext(res)
                    AppUrlConfig.setItemUrl(res.itemHomeUrlConfigVO.itemUrl)
                    AppUrlConfig.setCartUrl(res.itemHomeUrlConfigVO.cartUrl)
                    cmdFeedData.value = convertData(res.component)
                }
            })
    }

    fun checkNewNotification() {
        // A missing key counts as false and selects the no-message icon.
        messageIconRes.set(if (SPUtils.getInstance().getBoolean(
                        "new_notification", false)) R.drawable.ic_message_n
        else R.drawable.ic_message_none)
    }

    fun clickNotification() {
        UserManager.login {
            // The flag must be cleared before checkNewNotification runs so that the icon switches
            // to the no-message drawable.
            SPUtils.getInstance().put("new_notification", false)
            checkNewNotification()
            cmdOpenNotification.call()
        }
    }

    private fun convertData(sectionList: List<MallHomeCatSection>): List<MallHomeMultiItem> {
        val gson = Gson()
        val list = ArrayList<MallHomeMultiItem>()
        for (section in sectionList) {
            val children: List<Any>
            // The try covers only decoding. A failure in any section stops the whole conversion:
            // it logs the error, shows a toast and returns the rows built so far, without the
            // service-assurance row.
            try {
                when (section.type) {
                    "banner" -> {
                        children = gson.fromJson(section.values, BannerTypeToken().type)
                    }
                    "advertisement" -> {
                        children = gson.fromJson(section.values, AdvertisementTypeToken().type)
                    }
                    "items" -> {
                        children = gson.fromJson(section.values, CatSectionTypeToken().type)
                    }
                    "hotRecommend" -> {
                        children = gson.fromJson(section.values, HotRecommendTypeToken().type)
                    }
                    "rootCat" -> {
                        children = gson.fromJson(section.values, RootCatTypeToken().type)
                    }
                    else -> {
                        // Unrecognised types are decoded as CatBean lists, but the second when has
                        // no branch for them, so they add no rows.
                        children = gson.fromJson(section.values, CatTypeToken().type)
                    }
                }
            } catch (e: Exception) {
                Logger.e("MallApp", "[MallViewModel] [convertData] ${e.message}")
                e.printStackTrace()
                YLToastUtils.showToast("数据解析异常")
                return list
            }

            // A section whose list is empty produces no rows, not even a title.
            if (children.isEmpty()) continue

            // item type, span size, payload
            when (section.type) {
                "banner" -> {
                    // The whole banner list becomes the payload of a single row.
                    list.add(MallHomeMultiItem(MallHomeMultiItem.LAYOUT_TYPE_BANNER, MallHomeMultiItem.SPAN_BANNER, children))
                }
                "advertisement" -> {
                    for (item: Any in children) {
                        // Each advertisement becomes its own full-width row.
                        list.add(MallHomeMultiItem(MallHomeMultiItem.LAYOUT_TYPE_AD, MallHomeMultiItem.TOTAL_SPAN, item))
                    }
                }
                "items" -> {
                    // A title row carrying Pair(title, subTitle) comes first, then one row per
                    // child; for example, 4 children give 5 rows.
                    list.add(MallHomeMultiItem(MallHomeMultiItem.LAYOUT_TYPE_TITLE, MallHomeMultiItem.SPAN_TITLE, Pair(section.title, section.subTitle)))
                    for (item: Any in children) {
                        list.add(MallHomeMultiItem(MallHomeMultiItem.LAYOUT_TYPE_ITEMS, MallHomeMultiItem.TOTAL_SPAN, item))
                    }
                }
                "hotRecommend" -> {
                    // Numbering restarts at 0 for each section, so three children get 0, 1 and 2;
                    // the cast holds because this branch decoded the values with
                    // HotRecommendTypeToken.
                    var index = 0
                    for (item in children) {
                        (item as MallHomeCatSectionForHotRecommend).index = index++
                        list.add(MallHomeMultiItem(MallHomeMultiItem.LAYOUT_TYPE_HOT_RECOMMEND, MallHomeMultiItem.SPAN_HOT_RECOMMEND, item))
                    }
                }
                "rootCat" -> {
                    // The whole root-category list becomes the payload of a single row.
                    list.add(MallHomeMultiItem(MallHomeMultiItem.LAYOUT_TYPE_ROOT_CAT, MallHomeMultiItem.SPAN_ROOT_CAT, children))
                }

            }
        }
        // Appended on every call that finishes without a parse error, so an empty section list
        // yields just this row.
        list.add(MallHomeMultiItem(MallHomeMultiItem.LAYOUT_TYPE_SERVICE_ASSURANCE, MallHomeMultiItem.TOTAL_SPAN, null))
        return list
    }

}
