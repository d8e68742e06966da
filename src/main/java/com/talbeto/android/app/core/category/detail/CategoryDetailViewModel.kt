/*
 * Loads a category's detail list page by page from the network and publishes each response for the
 * view to consume. onRefresh restarts at page 0 and loadMore moves to the next page; both send the
 * query through loadData, which runs on an IO thread and delivers results on the main thread.
 * catRefId must be set before either call, otherwise loadData only logs and returns. A refresh
 * drives the refreshing flag, while a failed load-more undoes its page step and fires
 * cmdLoadMoreFail.
 */
package com.talbeto.android.app.core.category.detail

import android.app.Application
import android.databinding.ObservableBoolean
import com.talbeto.android.app.entity.response.CatDetailRes
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.SingleLiveEvent
import xyz.lanrivo.utils.Logger

/**
 * Detail Category
 */
class CategoryDetailViewModel(application: Application) : BaseViewModel(application) {
    val PAGE_SIZE = 20
    /**
     * The only writers are onRefresh, loadMore and the load-more error path, which keeps it equal
     * to the last page requested.
     */
    var pageNumber = 0
        private set

    var catRefId: String? = null//参数

    val refreshing = ObservableBoolean(false)
    val cmdCatDetailList = SingleLiveEvent<CatDetailRes>()
    val cmdLoadMoreFail = SingleLiveEvent<Unit>()

    fun onRefresh() {
        pageNumber = 0
        loadData(true)
    }

    fun loadMore() {
        pageNumber++
        loadData(false)
    }

    private fun loadData(showRefreshing: Boolean) {//TODO 首页加载失败没有重试功能
        if (catRefId.isNullOrEmpty()) {
            Logger.e("AppLog","[CategoryDetailViewModel] [loadData] catRefId=$catRefId")
            return
        }

        val map = hashMapOf<String, Any>()
        // Page-based offset, e.g. pageNumber 2 with PAGE_SIZE 20 gives offSet 40 and asks for
        // items 40 to 59.
        map["offSet"] = pageNumber * PAGE_SIZE
        map["limit"] = PAGE_SIZE
        map.put("catRefId",catRefId!!)

        RetrofitHelper.getApiService().getCatDetail(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<CatDetailRes>() {
                    override fun onSubscribe(disposable: Disposable) {
                        super.onSubscribe(disposable)
                        // Only refresh calls show the spinner, so paging does not trigger a
                        // pull-to-refresh indicator.
                        if (showRefreshing) refreshing.set(true)
                    }

                    override fun onNext(res: CatDetailRes) {
                        super.onNext(res)
                        cmdCatDetailList.value = res
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        if (showRefreshing) {
                            refreshing.set(false)
                        } else {
                            // Undoes the increment from loadMore so the next loadMore asks for the
                            // same page again, e.g. a failed page 3 drops back to 2 and the retry
                            // requests offSet 60 again.
                            pageNumber--
                            cmdLoadMoreFail.call()
                        }
                    }

                    override fun onComplete() {
                        super.onComplete()
                        if (showRefreshing) refreshing.set(false)
                    }
                })
    }

}
