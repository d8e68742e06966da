/*
 * Holds the state of a membership screen as one-shot events. The buy button and the clickable text
 * only fire cmdBuy and cmdProtocol. loadVipInfo fetches membership data and publishes it through
 * cmdMemberShip.
 */
package com.talbeto.android.app.core.vip

import android.app.Application
import com.talbeto.android.app.entity.response.MembershipRes
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.ILoading
import xyz.lanrivo.mvvm.SingleLiveEvent

class VipViewModel(application: Application) : BaseViewModel(application) {

    val cmdMemberShip = SingleLiveEvent<MembershipRes>()
    val cmdBuy = SingleLiveEvent<Unit>()
    val cmdProtocol = SingleLiveEvent<Unit>()

    fun onActionButtonClick() = cmdBuy.call()

    fun onClickableTextClick() = cmdProtocol.call()

    fun loadVipInfo(loading: ILoading) {
        RetrofitHelper.getApiService().getMembership()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<MembershipRes>(loading) {
                    override fun onNext(t: MembershipRes) {
                        super.onNext(t)
                        // The value is set after super.onNext. Because observeOn moved delivery to
                        // the main thread, it can be assigned directly rather than posted.
                        cmdMemberShip.value = t
                    }
                })
    }

}
