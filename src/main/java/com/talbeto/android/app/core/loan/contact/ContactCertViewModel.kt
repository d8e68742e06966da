package com.talbeto.android.app.core.loan.contact

import android.app.Application
import android.databinding.ObservableBoolean
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.ILoading
import xyz.lanrivo.mvvm.SingleLiveEvent

class ContactCertViewModel(application: Application) : BaseViewModel(application) {

    /** 勾选同意协议后提交按钮才可用 */
    val buttonEnable = ObservableBoolean(false)
    val cmdReadContacts = SingleLiveEvent<Unit>()
    val cmdUploaded = SingleLiveEvent<Unit>()

    fun onContactClicked() {
        cmdReadContacts.call()
    }

    fun uploadContacts(loading: ILoading, contacts: List<Map<String, String>>) {
        RetrofitHelper.getApiService().uploadContacts(mapOf("contacts" to contacts, "agree" to true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<ResponseBody>(loading) {
                    override fun onNext(t: ResponseBody) {
                        super.onNext(t)
                        cmdUploaded.call()
                    }
                })
    }
}
