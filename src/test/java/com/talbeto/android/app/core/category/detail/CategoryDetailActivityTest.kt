package com.talbeto.android.app.core.category.detail

import android.content.Intent
import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.webview.WebViewActivity
import com.talbeto.android.app.entity.response.CatBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.AppUrlConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import xyz.lanrivo.extensions.obtainViewModel
import java.util.ArrayList

class CategoryDetailActivityTest : AppTest() {

    /**
     * Read on each use; AppTest sets it when the server first starts.
     */
    private val h5 get() = System.getProperty("hdd.h5.domain")

    @Test
    fun tabsPagedGoodsAndTapToGoodsPage() {
        // started as the mall home starts it: title, sub-categories of the tapped root category
        val subs = RetrofitHelper.getApiService().getRootCategories("cat_phone").blockingFirst()
        // Extras go in under literal keys, so these strings must match what CategoryDetailActivity
        // reads.
        val activity = launch(CategoryDetailActivity::class.java, Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity::class.java)
                .putExtra("extra_title", "手机数码").putParcelableArrayListExtra("extra_list", ArrayList(subs)))
        assertTrue(texts(activity).containsAll(listOf("手机数码", "华为", "小米", "手机配件")))
        val pager = activity.findViewById<ViewPager>(R.id.viewpager)
        assertEquals(0, pager.currentItem)

        // 手机配件 holds 25 goods: a first page of 20, then the rest when the list end is reached
        tap(activity.window.decorView, "手机配件", 0)
        // 手机配件 is the third tab, index 2.
        assertEquals(2, pager.currentItem)
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<CategoryDetailFragment>()
                .first { it.arguments?.getString("refId") == "cat_phone_acc" }
        val page = fragment.view!!
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        @Suppress("UNCHECKED_CAST") val adapter = list.adapter as BaseQuickAdapter<CatBean, *>
        // 20 is the first page; the remaining 25 - 20 = 5 come with the second.
        assertTrue(waitFor { adapter.data.size == 20 })
        // the next page fails (its category is gone): a tap on the list end asks for that page again
        val viewModel = fragment.obtainViewModel(CategoryDetailViewModel::class.java)
        // catRefId is switched so the next page request fails; it is switched back before the
        // retry.
        viewModel.catRefId = "cat_gone"
        // Reaching the last item triggers the next-page request.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(waitFor { texts(list).contains("加载失败，请点我重试") })
        viewModel.catRefId = "cat_phone_acc"
        tap(list, "加载失败，请点我重试", 0)
        assertTrue(waitFor { adapter.data.size == 25 })
        // No goods repeat across the two pages.
        assertEquals(25, adapter.data.map { it.refId }.distinct().size)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        // A full second with nothing to wait for: no third page may arrive after the end.
        waitFor(1000) { false }
        assertEquals(25, adapter.data.size)

        // a goods card opens its page under the item address the mall home gave; without one it says so
        list.scrollToPosition(0)
        // Drains the looper once so the rows scrolled to get laid out.
        waitFor { true }
        // The card at position 1 maps to data[0] in the expected URL, so one row precedes the
        // goods.
        val card = list.findViewHolderForAdapterPosition(1)!!.itemView
        AppUrlConfig.setItemUrl(null)
        // With no item URL, no activity starts and a toast is shown instead.
        assertNull(tap(card, 0))
        assertEquals("数据获取失败，请稍后再试", ShadowToast.getTextOfLatestToast())
        AppUrlConfig.setItemUrl("${h5}h5/item")
        val goods = tap(card)!!
        assertEquals(WebViewActivity::class.java.name, goods.component?.className)
        // Expected URL: the configured item base, then "/", then the goods refId.
        assertEquals("${h5}h5/item/${adapter.data[0].refId}", goods.getStringExtra("extra_webview_url"))
    }
}
