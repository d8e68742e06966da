package com.talbeto.android.app.core.main.notification

import android.app.Application
import android.databinding.ObservableBoolean
import com.talbeto.android.app.entity.response.NotificationMessageRes
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.SingleLiveEvent

/**
 * 消息中心，分页加载
 */
class NtfCenterViewModel(application: Application) : BaseViewModel(application) {

    val pageSize = 20
    var pageIndex = 0
        private set

    val refreshing = ObservableBoolean(false)
    val messages = SingleLiveEvent<List<NotificationMessageRes>>()

    fun refresh() {
        pageIndex = 0
        loadData(refreshing)
    }

    fun loadMore() {
        pageIndex++
        loadData(null)
    }

    private fun loadData(refreshing: ObservableBoolean?) {
        val observer = object : NetworkObserver<List<NotificationMessageRes>>(refreshing ?: ObservableBoolean()) {
            override fun onNext(t: List<NotificationMessageRes>) {
                super.onNext(t)
                messages.value = t
            }
        }
        RetrofitHelper.getApiService().getNotifications(pageIndex * pageSize, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
