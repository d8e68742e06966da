/*
 * Runs an SMS-captcha phone login. getCaptcha sends the phone number, an optional picture captcha,
 * the channel and the UI actions; the reply either asks for a picture captcha or supplies a
 * captchaToken that login later needs, so the two calls must happen in that order. A successful
 * login turns push back on, saves the phone number and token in UserManager and SPUtils, copies
 * them into web cookies, may upload device info and then finishes the screen.
 */
package com.talbeto.android.app.core.login

import android.app.Application
import android.widget.Toast
import cn.jpush.android.api.JPushInterface
import com.blankj.utilcode.util.SPUtils
import com.cft.android.app.R
import com.talbeto.android.app.core.webview.WebViewCookieManager
import com.talbeto.android.app.entity.UIAction
import com.talbeto.android.app.entity.response.AuthRes
import com.talbeto.android.app.entity.response.CaptchaRes
import com.talbeto.android.app.http.HttpConfig
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.manager.UserManager
import com.talbeto.android.app.push.JPushSequenceConstants
import com.talbeto.android.app.service.CommonIntentService
import com.talbeto.android.app.utils.CommonUtils
import com.talbeto.android.app.utils.DeviceUuidFactory
import com.umeng.analytics.AnalyticsConfig
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import xyz.lanrivo.mvvm.BaseViewModel
import xyz.lanrivo.mvvm.ILoading
import xyz.lanrivo.mvvm.SingleLiveEvent
import xyz.lanrivo.utils.YLToastUtils

class LoginViewModel(application: Application) : BaseViewModel(application) {

  /**
   * Fires with the phone number and the server's msg when the reply sets isNeedImageCaptcha; no
   * token is stored in that case.
   */
  val cmdNeedAltCaptcha = SingleLiveEvent<Pair<String, String>>()
  /**
   * Fires with the phone number only after a new captchaToken has been stored.
   */
  val cmdCountDown = SingleLiveEvent<String>()

  /**
   * Overwritten by each captcha reply that needs no picture captcha; login refuses to run while
   * this is null or empty.
   */
  private var captchaToken: String? = null

  override fun onStart() {
    super.onStart()
    // Push stays stopped from here until a login returns a token (see onNext in login).
    JPushInterface.stopPush(getApplication())
  }

  fun getCaptcha(loading: ILoading, phone: String, picCaptcha: String?, uiActions: List<UIAction>) {
    val params = hashMapOf<String, Any?>(
      "phone" to phone,
      "picCaptcha" to ( picCaptcha ?: "" ),
      "channel" to AnalyticsConfig.getChannel(getApplication()),
      "event" to "login",
      "uiAction" to uiActions
    )

    RetrofitHelper.getApiService().getCaptcha(params)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : NetworkObserver<CaptchaRes>(loading){
        override fun onNext(t: CaptchaRes) {
          super.onNext(t)
          if (t.isNeedImageCaptcha) {
            cmdNeedAltCaptcha.value = (Pair(phone, t.msg))
          } else {
            captchaToken = t.captchaToken
            cmdCountDown.value = (phone)
          }
        }
      })
  }

  fun login(loading: ILoading, phone: String, captcha: String) {
    // Calling login before a captcha reply has stored a token shows this toast and makes no
    // request.
    if (captchaToken.isNullOrEmpty()) {
      YLToastUtils.showToast("captchaToken异常，请退出页面后重新登录", Toast.LENGTH_LONG)
      return
    }

    val map = hashMapOf(
        Pair("phone", phone),
        Pair("captcha", captcha),
        Pair("captchaToken", captchaToken!!),
        Pair("deviceId", DeviceUuidFactory(getApplication()).deviceUuid.toString()),
        Pair("channel", AnalyticsConfig.getChannel(getApplication()))
      )

    RetrofitHelper.getApiService().login(map)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe(object : NetworkObserver<AuthRes>(loading){
        override fun onNext(t: AuthRes) {
          super.onNext(t)
          // A reply with no token counts as a failed login, so nothing is saved and the screen
          // stays open.
          if (t.token.isNullOrEmpty()) {
            cmdToast.setValue(R.string.login_error)
          } else {
            JPushInterface.resumePush(getApplication())
            // The alias is the phone number returned by the server, not the one typed in.
            JPushInterface.setAlias(getApplication(), JPushSequenceConstants.SEQUENCE_SET_ALIAS, t.phone)
            UserManager.phone = t.phone
            UserManager.hddtk = t.token
            SPUtils.getInstance().put("phone", t.phone)
            SPUtils.getInstance().put("hddtk", t.token)
            cmdToast.setValue(R.string.login_success)
            // Puts the same token and phone number into cookies for DOMAIN_H5, so web pages get
            // the session.
            WebViewCookieManager.syncCookie(getApplication(), HttpConfig.DOMAIN_H5, mapOf(
              Pair("hddtk", t.token),
              Pair("username", t.phone)
            )
            )
            postDevice()
            cmdFinish.call()
          }
        }
      })
  }

  // Uploads the device info only when it differs from the last stored one
  private fun postDevice() {
    val lastDeviceInfo = SPUtils.getInstance().getString("deviceInfo", "")
    val info = CommonUtils.fetchSystemInfo(getApplication())
    // The check compares the text from info.toString(), so any change in that text triggers a new
    // upload.
    if (lastDeviceInfo != info.toString()) {
      CommonIntentService.uploadDeviceInfo(getApplication(), info)
    }
  }

}
