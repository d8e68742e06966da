/*
 * Fetches the recharge records from the API and turns them into one flat list of rows for the
 * activity. onRefresh makes the request on an IO thread, switches to the main thread, and
 * publishes the rows to records. The refreshing flag is handed to NetworkObserver.
 */
package com.talbeto.android.app.core.vc.record

import android.app.Application
import android.databinding.ObservableBoolean
import com.talbeto.android.app.entity.response.VoucherRecordSectionRes
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.SingleLiveEvent
import xyz.lanrivo.recycler.BaseSection
import java.util.ArrayList

/**
 * 充值记录
 */
class VoucherRecordsViewModel(application: Application) : BaseViewModel(application) {

    /**
     * Passed into NetworkObserver on each refresh, which is the only place this class hands it
     * over.
     */
    val refreshing = ObservableBoolean(false)

    /**
     * A header row is a BaseSection built with true, and an order row is one built with false.
     */
    val records = SingleLiveEvent<List<BaseSection>>()

    fun onRefresh() {
        RetrofitHelper.getApiService().getVoucherRecords()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<List<VoucherRecordSectionRes>>(refreshing) {
                    override fun onNext(t: List<VoucherRecordSectionRes>) {
                        super.onNext(t)
                        // Flatten into a header section followed by its order items
                        val result = ArrayList<BaseSection>()
                        for (section in t) {
                            // Each header comes just before its own orders. For example, sections
                            // holding 2 orders and 1 order give 5 rows: header, order, order,
                            // header, order.
                            result.add(BaseSection(section, true))
                            for (item in section.orderInfos) {
                                result.add(BaseSection(item, false))
                            }
                        }
                        // observeOn puts this callback on the main thread, which is where the
                        // value is set.
                        records.value = result
                    }
                })
    }


}
