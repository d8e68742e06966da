/*
 * Loads the promotion list for the activity and reports when a promotion has been read. Both
 * requests subscribe on the io scheduler and deliver on the main thread.
 */
package com.talbeto.android.app.core.main

import android.app.Application
import com.talbeto.android.app.entity.response.PromotionListRes
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.ResponseBody
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.SingleLiveEvent

class MainViewModel(application: Application) : BaseViewModel(application) {

	val cmdPromotionList = SingleLiveEvent<List<PromotionListRes>>()

	override fun onStart() {
		RetrofitHelper.getApiService()
				.getPromotionList()
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : NetworkObserver<List<PromotionListRes>>(false) {
					override fun onNext(t: List<PromotionListRes>) {
						super.onNext(t)
						// Only onNext sets the value, so a failed request leaves cmdPromotionList
						// unchanged.
						cmdPromotionList.value = t
					}
				})
	}

	/**
	 * Sends refId under the key "activityRefId" and ignores the response body.
	 */
	fun readPromotion(refId: String) {
		RetrofitHelper.getApiService()
				.readPromotion(mapOf("activityRefId" to refId))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : NetworkObserver<ResponseBody>(false) {})
	}
}
