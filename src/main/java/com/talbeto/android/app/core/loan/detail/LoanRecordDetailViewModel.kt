/*
 * Fetches one loan's detail by reference id and publishes it through cmdLoanDetail, which the
 * detail activity observes. The request runs on the IO scheduler and its results are delivered on
 * the main thread. NetworkObserver receives the caller's ILoading. onNext is the only callback
 * overridden here.
 */
package com.talbeto.android.app.core.loan.detail

import android.app.Application
import com.talbeto.android.app.entity.response.LoanDetailRes
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.ILoading
import xyz.lanrivo.mvvm.SingleLiveEvent

class LoanRecordDetailViewModel(application: Application) : BaseViewModel(application) {

    val cmdLoanDetail = SingleLiveEvent<LoanDetailRes>()

    fun getData(loading: ILoading, refId: String) {
        RetrofitHelper.getApiService().loadLoanDetail(refId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<LoanDetailRes>(loading) {
                    override fun onNext(t: LoanDetailRes) {
                        super.onNext(t)
                        // observeOn above puts this assignment on the main thread, where the
                        // activity's observer runs.
                        cmdLoanDetail.value = t
                    }
                })
    }

}
