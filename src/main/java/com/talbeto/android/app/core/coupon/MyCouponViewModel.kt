/*
 * Fetches the user's coupon sections from the API on an IO thread and handles the result on the
 * main thread. It flattens each section that has vouchers into a header entry followed by its
 * voucher entries. The single list is published through coupons for the activity to render.
 * refreshing is handed to NetworkObserver along with the request.
 */
package com.talbeto.android.app.core.coupon

import android.app.Application
import android.databinding.ObservableBoolean
import com.talbeto.android.app.entity.response.MyCouponSectionRes
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.SingleLiveEvent
import xyz.lanrivo.recycler.BaseSection

class MyCouponViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Passed to the NetworkObserver created in onRefresh.
     */
    val refreshing = ObservableBoolean(false)

    /**
     * Single-shot event carrying header and voucher entries in display order.
     */
    val coupons = SingleLiveEvent<List<BaseSection>>()

    fun onRefresh() {
        RetrofitHelper.getApiService()
                .getMyCoupons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<List<MyCouponSectionRes>>(refreshing) {

                    override fun onNext(sections: List<MyCouponSectionRes>) {
                        super.onNext(sections)
                        val list = ArrayList<BaseSection>()
                        sections.forEach {
                            // Sections whose voucherList is null or empty are dropped along with
                            // their header. For example, A with two vouchers and empty B give [A
                            // header, a1, a2].
                            if (it.voucherList != null && it.voucherList.isNotEmpty()) {
                                list.add(BaseSection(it, true))
                                it.voucherList.forEach {
                                    list.add(BaseSection(it))
                                }
                            }
                        }
                        // Safe to set directly here, since observeOn delivers onNext on the main
                        // thread.
                        coupons.value = list
                    }
                })
    }

}
