/*
 * Fetches a repayment detail by reference id, running the request on the IO scheduler and
 * delivering the result on the main thread. The result is published through cmdRepayDetailRes,
 * which the detail activity observes. The ILoading passed in goes to NetworkObserver.
 */
package com.talbeto.android.app.core.loan.detail

import android.app.Application
import com.talbeto.android.app.entity.response.RepaymentDetailRes
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.ILoading
import xyz.lanrivo.mvvm.SingleLiveEvent

class RepayRecordDetailViewModel(application: Application) : BaseViewModel(application) {

    val cmdRepayDetailRes = SingleLiveEvent<RepaymentDetailRes>()

    fun getData(loading: ILoading, refId: String) {
        RetrofitHelper.getApiService().getRepaymentDetail(refId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<RepaymentDetailRes>(loading) {

                    override fun onNext(t: RepaymentDetailRes) {
                        // The base handling runs first; setting value afterwards is allowed
                        // because observeOn put this callback on the main thread.
                        super.onNext(t)
                        cmdRepayDetailRes.value = t
                    }
                })
    }
}
