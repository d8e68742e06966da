/*
 * Hosts the mall home screen: a grid list fed by the view model, a floating button, a notification
 * icon, and the click callbacks that list items call back into. onViewCreated builds the adapter
 * and click handlers before it observes the view model's LiveData and asks it to refresh, so the
 * feed always lands in an adapter that already exists. While started, the fragment listens on
 * EventBus for push messages and rechecks notifications. Clicks on banners and categories route to
 * native screens, to a category fetch, or to a web view built from configured URLs.
 */
package com.talbeto.android.app.core.main.mall

import android.arch.lifecycle.Observer
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.cft.android.app.R
import com.talbeto.android.app.constant.CatConstants
import com.talbeto.android.app.core.category.all.AllCategoriesActivity
import com.talbeto.android.app.core.category.detail.CategoryDetailActivity
import com.talbeto.android.app.core.loan.LoanActivity
import com.talbeto.android.app.core.main.notification.NtfCenterActivity
import com.talbeto.android.app.core.vc.VoucherCenterActivity
import com.talbeto.android.app.core.vip.VipActivity
import com.talbeto.android.app.core.webview.WebViewBuilder
import com.talbeto.android.app.databinding.HomeBinding
import com.talbeto.android.app.entity.event.MessageEvent
import com.talbeto.android.app.entity.response.MallHomeBanner
import com.talbeto.android.app.entity.response.RootCatBean
import com.talbeto.android.app.extensions.setTooltipTextCompat
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.AppUrlConfig
import com.talbeto.android.app.manager.UserManager
import com.talbeto.android.app.push.JPushReceiver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.fragment_home.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import xyz.lanrivo.extensions.startActivity
import xyz.lanrivo.mvvm.BaseDataBindingFragment
import xyz.lanrivo.utils.Logger
import xyz.lanrivo.utils.YLToastUtils

class MallFragment : BaseDataBindingFragment<MallViewModel, HomeBinding>(),
                     OnMallCatClickCallback {

    private lateinit var mAdapter: HomeAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initAdapter()
        initEvent()

        // Observers are bound to viewLifecycleOwner, so they stop with the view rather than the
        // fragment; a null list goes straight to setNewData.
        viewModel.cmdFeedData.observe(
            viewLifecycleOwner,
            Observer { list: List<MallHomeMultiItem>? ->
                mAdapter.setNewData(list)
            }
        )

        viewModel.cmdOpenNotification.observe(
            viewLifecycleOwner, Observer {
                startActivity(NtfCenterActivity::class.java)
            }
        )


        viewModel.onRefresh()
    }


    override fun onStart() {
        super.onStart()
        // Registration is paired with the unregister in onStop, so events arrive only while the
        // fragment is started; the check on each start also covers pushes sent while it was
        // unregistered.
        EventBus.getDefault().register(this)
        viewModel.checkNewNotification()
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        Logger.log("MallLog",
            "[MallFragment] [onMessageEvent] type=" + messageEvent.type)
        // Other event types are only logged.
        if (messageEvent.type == JPushReceiver.CODE_NEW_NOTIFICATION) {
            viewModel.checkNewNotification()
        }
    }


    private fun initAdapter() {
        val pool = RecyclerView.RecycledViewPool()
        // Caps the retained views of view type 0 at 18 in a pool that is handed to the adapter.
        pool.setMaxRecycledViews(0, 18)
        mAdapter = HomeAdapter(this, pool, null)
        mAdapter.setSpanSizeLookup(object : BaseQuickAdapter.SpanSizeLookup {
            override fun getSpanSize(
                gridLayoutManager: GridLayoutManager?, position: Int
            ): Int {
                // Each item reports how many of the MallHomeMultiItem.TOTAL_SPAN columns it fills.
                return mAdapter.data[position]
                    .spanSize
            }
        })

        recyclerView
            .layoutManager =
                GridLayoutManager(baseActivity, MallHomeMultiItem.TOTAL_SPAN)
                    .apply {
                        // Detached children are returned to the recycled pool instead of being
                        // dropped.
                        setRecycleChildrenOnDetach(
                            true
                        )
                    }
        recyclerView
            .adapter = mAdapter


        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                // Image loads are paused for every scroll state except idle and resumed once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    Glide.with(this@MallFragment)
                        .resumeRequests()
                } else {
                    Glide.with(this@MallFragment)
                        .pauseRequests()
                }
            }

        })


    }

    private fun initEvent() {

        floatingActionButton
            .setOnClickListener {

                // Opening the mall web view requires login; a missing mall URL shows a failure
                // toast and triggers a refresh instead.
                UserManager.login {
                    val url = AppUrlConfig.getMallUrl()
                    if (!url.isNullOrEmpty()) {
                        WebViewBuilder(
                            baseActivity, "", url!!
                        ).start()
                    } else {
                        YLToastUtils.showToast("数据获取失败，请稍后再试")
                        viewModel.onRefresh()
                    }
                }
            }

        iv_notification
            .setTooltipTextCompat(R.string.ntf_center_title)

        iv_notification
            .setOnClickListener { viewModel.clickNotification() }
    }


    override fun onBannerClicked(bannerBean: MallHomeBanner) {
        // Loan needs login and vip opens directly. Any other type opens its url in a web view, and
        // a banner without a url does nothing.
        if ("loan" == bannerBean.type) {
            UserManager.login {
                startActivity(LoanActivity::class.java)
            }
        } else if ("vip" == bannerBean.type) {
            startActivity(VipActivity::class.java)
        } else {
            if (!bannerBean.url.isNullOrEmpty()) {
                WebViewBuilder(
                    baseActivity, "",
                    bannerBean.url!!
                ).start()
            }
        }
    }

    override fun onRootCatClicked(refId: String?, catName: String?) {
        // A null or empty refId opens the full category list; the voucher center constant opens
        // its own screen.
        if (refId.isNullOrEmpty()) {
            startActivity(AllCategoriesActivity::class.java)
        } else if (CatConstants.VOUCHER_CENTER == refId) {
            startActivity(VoucherCenterActivity::class.java)
        } else {

            // The request runs on the io scheduler and its result is delivered on the main thread,
            // where the detail screen starts with the category name and the fetched list.
            RetrofitHelper.getApiService().getRootCategories(refId!!)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    NetworkObserver<List<RootCatBean>>(baseActivity) {
                    override fun onNext(t: List<RootCatBean>) {
                        super.onNext(t)
                        val intent: Intent = Intent(context, CategoryDetailActivity::class.java)
                        intent.putExtra(CategoryDetailActivity.EXTRA_TITLE, catName)
                        // as? yields null when the returned list is not an ArrayList, and the
                        // extra is then null.
                        intent.putParcelableArrayListExtra(CategoryDetailActivity.EXTRA_LIST, t as? ArrayList<RootCatBean>)
                        startActivity(intent)
                    }
                })
        }
    }

    override fun onCatClicked(catRefId: String) {
        // The page URL is the base URL, a slash and the id, so base "b" with id "42" gives "b/42".
        val baseUrl = AppUrlConfig.getBaseUrl()
        if (!baseUrl.isNullOrEmpty()) {
            WebViewBuilder(
                baseActivity, "", String.format(
                    "%s/%s",
                    baseUrl, catRefId
                )
            ).start()
        } else {
            YLToastUtils.showToast("数据获取失败，请稍后再试")
            viewModel.onRefresh()
        }
    }

    /**
     * Layout resource used for this fragment's content view.
     */
    override fun getContentViewResId() = R.layout.fragment_home


}
