/*
 * Holds the launch screen's one-shot events and starts the version check that drives them. onStart
 * sends the platform and a digit-only version string to the check-version API on the IO scheduler
 * and delivers the result on the main thread. A response becomes cmdAppUpgrade, an error becomes
 * cmdCheckSwitch, and checkSwitchEnable() raises cmdFinish.
 */
package com.talbeto.android.app.core.splash

import android.app.Application
import com.blankj.utilcode.util.AppUtils
import com.talbeto.android.app.entity.response.VersionRes
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.SingleLiveEvent

class SplashViewModel(application: Application) : BaseViewModel(application) {
    val cmdAppUpgrade = SingleLiveEvent<VersionRes>()
    val cmdCheckSwitch = SingleLiveEvent<Unit>()
    override val cmdFinish = SingleLiveEvent<Unit>()

    override fun onStart() {
        // punctuation in the version name is replaced by "0", e.g. "1.0.1" -> "10001"
        RetrofitHelper.getApiService().checkVersion("android", AppUtils.getAppVersionName().replace("\\p{Punct}".toRegex(), "0"))
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<VersionRes>() {
                    override fun onNext(t: VersionRes) {
                        super.onNext(t)
                        // The whole response goes to the activity, which decides from its status
                        // whether to show a dialog.
                        cmdAppUpgrade.value = t
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)

                        // A failed check is not retried here; it only signals the activity to
                        // continue.
                        cmdCheckSwitch.call()
                    }
                })
    }

    fun checkSwitchEnable() {
        cmdFinish.call()
    }
}
