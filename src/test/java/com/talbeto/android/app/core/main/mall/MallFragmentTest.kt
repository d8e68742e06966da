package com.talbeto.android.app.core.main.mall

import android.support.v4.view.ViewPager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import cn.bingoogolapple.bgabanner.BGABanner
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import com.talbeto.android.app.core.category.all.AllCategoriesActivity
import com.talbeto.android.app.core.category.detail.CategoryDetailActivity
import com.talbeto.android.app.core.loan.LoanActivity
import com.talbeto.android.app.core.login.LoginActivity
import com.talbeto.android.app.core.main.MainActivity
import com.talbeto.android.app.core.vc.VoucherCenterActivity
import com.talbeto.android.app.core.vip.VipActivity
import com.talbeto.android.app.core.webview.WebViewActivity
import com.talbeto.android.app.entity.event.MessageEvent
import com.talbeto.android.app.entity.response.RootCatBean
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MallFragmentTest : AppTest() {

    /**
     * Expected URLs are this property's value followed by a path.
     */
    private val h5 get() = System.getProperty("hdd.h5.domain")

    private fun openMall(): View {
        val main = launch(MainActivity::class.java)
        main.findViewById<View>(R.id.action_mall).performClick()
        val view = main.supportFragmentManager.fragments.filterIsInstance<MallFragment>().single().view!!
        // "全部分类" appears only once the home data has loaded.
        assertTrue(waitFor { texts(view).contains("全部分类") })
        return view
    }

    @Test
    fun homeComponentsAndCategoryRoutes() {
        val view = openMall()
        assertTrue(texts(view).containsAll(listOf("手机数码", "家居生活", "美妆个护", "充值中心", "nova 7 新品", "限时折扣")))
        assertEquals(AllCategoriesActivity::class.java.name, tap(view, "全部分类")?.component?.className)
        assertEquals(VoucherCenterActivity::class.java.name, tap(view, "充值中心")?.component?.className)
        val detail = tap(view, "手机数码")!!
        assertEquals(CategoryDetailActivity::class.java.name, detail.component?.className)
        assertEquals("手机数码", detail.getStringExtra("extra_title"))
        // The category page receives the child categories as a Parcelable list, in server order.
        assertEquals(listOf("华为", "小米", "手机配件"),
                detail.getParcelableArrayListExtra<RootCatBean>("extra_list")!!.map { it.catName })
    }

    @Test
    fun bannerAdGoodsFabAndBadge() {
        val view = openMall()
        // banner pages: vip, loan (needs login), web page
        val pager = view.findViewById<BGABanner>(R.id.img_home_banner).viewPager as ViewPager
        pager.currentItem = 1
        // Wait until all three banner pages are attached, so getChildAt(0..2) can be tapped.
        waitFor { pager.childCount == 3 }
        fun page(i: Int) = tap(pager.getChildAt(i))
        assertEquals(VipActivity::class.java.name, page(0)?.component?.className)
        // The loan banner opens login while logged out, and LoanActivity after login.
        assertEquals(LoginActivity::class.java.name, page(1)?.component?.className)
        assertEquals("${h5}h5/activity/618", page(2)?.getStringExtra("extra_webview_url"))
        assertEquals("${h5}h5/activity/newuser", tap(view.findViewById(R.id.img_ad))?.getStringExtra("extra_webview_url"))
        // FAB: login first, then the cart page the home data named
        val fab = view.findViewById<View>(R.id.floatingActionButton)
        assertEquals(LoginActivity::class.java.name, tap(fab)?.component?.className)
        login()
        // The cart URL comes from the home data, not from a fixed path.
        assertEquals("${h5}h5/cart", tap(fab)?.getStringExtra("extra_webview_url"))
        assertEquals(LoanActivity::class.java.name, page(1)?.component?.className)
        // a goods card in the first item section opens its detail page
        val list = view.findViewById<RecyclerView>(R.id.recyclerView)
        // Goods cards are found only once laid out as children, so scroll them into view first.
        list.scrollToPosition(8)
        waitFor { texts(view).contains("华为 P40 8+128G") }
        val goods = tap(view, "华为 P40 8+128G")!!
        assertEquals(WebViewActivity::class.java.name, goods.component?.className)
        assertEquals("${h5}h5/item/gd_hw_p40", goods.getStringExtra("extra_webview_url"))
        // the service row closes the page
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        assertTrue(waitFor { texts(view).contains("正品保障 · 极速发货 · 售后无忧") })
        // a pushed message lights the badge
        val badge = view.findViewById<ImageView>(R.id.iv_notification)
        SPUtils.getInstance().put("new_notification", true)
        EventBus.getDefault().post(MessageEvent(1281))
        waitFor { true }
        assertEquals(R.drawable.ic_message_n, shadowOf(badge.drawable).createdFromResId)
    }
}
