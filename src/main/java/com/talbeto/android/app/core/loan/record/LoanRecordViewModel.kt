package com.talbeto.android.app.core.loan.record

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.talbeto.android.app.entity.response.LoanRecordBean
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel

/**
 * 借款/还款记录，两个列表由LoanRecordFragment按类型观察
 */
class LoanRecordViewModel(application: Application) : BaseViewModel(application) {

    private val loanRecords = MutableLiveData<List<LoanRecordBean>>()
    private val repayRecords = MutableLiveData<List<LoanRecordBean>>()

    fun loanRecords(): LiveData<List<LoanRecordBean>> = loanRecords

    fun repayRecords(): LiveData<List<LoanRecordBean>> = repayRecords

    fun loadData() {
        load(RetrofitHelper.getApiService().getLoanRecords(), loanRecords)
        load(RetrofitHelper.getApiService().getRepayRecords(), repayRecords)
    }

    private fun load(source: Observable<List<LoanRecordBean>>, target: MutableLiveData<List<LoanRecordBean>>) {
        source.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<List<LoanRecordBean>>() {
                    override fun onNext(t: List<LoanRecordBean>) {
                        super.onNext(t)
                        target.value = t
                    }
                })
    }
}
