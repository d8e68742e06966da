/*
 * Loads the signed-in user's profile from the API and publishes it through cmdProfileUserInfo.
 * onStart makes a load that is not tied to isRefreshing, while onRefresh loads only when
 * UserManager reports a login and gives isRefreshing to the observer. Both paths share one success
 * handler. It reads the raw body as a string and parses it with Gson into ProfileUserInfo. A
 * missing or empty body shows a long error toast instead.
 */
package com.talbeto.android.app.core.main.mine

import android.app.Application
import android.databinding.ObservableBoolean
import android.widget.Toast
import com.google.gson.Gson
import com.talbeto.android.app.entity.response.ProfileUserInfo
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.UserManager
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import retrofit2.Response
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.SingleLiveEvent
import xyz.lanrivo.utils.YLToastUtils

class MineViewModel(application: Application) : BaseViewModel(application) {
    /**
     * A one-shot event set only after a non-empty body parses. Views receive each loaded profile
     * once.
     */
    val cmdProfileUserInfo = SingleLiveEvent<ProfileUserInfo>()
    val isRefreshing = ObservableBoolean(false)

    override fun onStart() {
        onRefreshInner()
    }

    fun onRefresh() {
        if (UserManager.isLogin()) {
            // Passing true selects the observer that is constructed with isRefreshing.
            onRefreshInner(true)
        } else {
            // Not logged in: toggle the flag so the refresh indicator ends
            isRefreshing.set(true)
            isRefreshing.set(false);
        }
    }

    private fun onRefreshInner(doRefresh: Boolean = false) {
        // Shared by both observers, so the quiet load and the refresh handle a response the same
        // way.
        val onSuccess: ((Response<ResponseBody>) -> Unit) = { response ->
            val body = response.body()?.string()
            if (body == null || body.isEmpty()) {
                // The REQID header is optional. If it holds "abc", the toast reads "REQID: abc"
                // followed by the fixed error text on a new line.
                val reqId = response.headers()["REQID"]
                val stringBuilder = StringBuilder()
                if (reqId != null && !reqId.isEmpty()) {
                    stringBuilder.append("REQID: $reqId\n")
                }
                stringBuilder.append("数据响应有误，请稍后再试")

                YLToastUtils.showToast(stringBuilder.toString(), Toast.LENGTH_LONG)
            } else {
                cmdProfileUserInfo.value = Gson().fromJson(body, ProfileUserInfo::class.java)
            }
        }

        // Only the refresh path gives isRefreshing to the observer. The onStart load passes null
        // and false.
        val observer = if (doRefresh) {
            object : NetworkObserver<Response<ResponseBody>>(isRefreshing) {
                override fun onNext(t: Response<ResponseBody>) {
                    super.onNext(t)
                    onSuccess(t)
                }
            }
        } else {
            object : NetworkObserver<Response<ResponseBody>>(null, false) {
                override fun onNext(t: Response<ResponseBody>) {
                    super.onNext(t)
                    onSuccess(t)
                }
            }
        }

        // The request runs on the IO scheduler and results come back on the main thread. This is
        // what lets onSuccess set the LiveData value and show toasts.
        RetrofitHelper.getApiService().getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer)
    }
}
