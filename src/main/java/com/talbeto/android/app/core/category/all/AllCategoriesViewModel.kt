/*
 * Loads category lists over the network and posts each result to its own SingleLiveEvent for the
 * UI to observe. Both loaders build a Retrofit call whose Rx stream subscribes on the io scheduler
 * and delivers on the main thread. In each, onNext first calls NetworkObserver's onNext, then
 * stores the list in its event. Only the full-category load passes an ILoading to the observer;
 * the detail load uses the no-argument observer.
 */
package com.talbeto.android.app.core.category.all

import android.app.Application
import com.talbeto.android.app.entity.response.RootCatBean
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.ILoading
import xyz.lanrivo.mvvm.SingleLiveEvent

class AllCategoriesViewModel(application: Application) : BaseViewModel(application) {

    /*全部分类*/
    val cmdAllCategories = SingleLiveEvent<List<RootCatBean>>()

    fun loadAllCategoryData(loading: ILoading) {
        RetrofitHelper.getApiService().getAllCategories()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<List<RootCatBean>>(loading) {
                    override fun onNext(result: List<RootCatBean>) {
                        super.onNext(result)
                        // Assigning value directly relies on observeOn having moved delivery onto
                        // the main thread.
                        cmdAllCategories.value = result
                    }
                })
    }

    /*分类详情*/
    val cmdSubCategories = SingleLiveEvent<List<RootCatBean>>()
    /**
     * refId is passed unchanged to getCategoryDetail. The result goes to cmdSubCategories, kept
     * separate from cmdAllCategories so observers of one never receive the other's list.
     */
    fun loadCategoryDetailData(refId: String) {
        RetrofitHelper.getApiService().getCategoryDetail(refId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<List<RootCatBean>>() {
                    override fun onNext(result: List<RootCatBean>) {
                        super.onNext(result)
                        cmdSubCategories.value = result
                    }
                })
    }


}
