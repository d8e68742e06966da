package com.talbeto.android.app.core.webview

import android.app.Activity
import android.content.Intent
import android.support.v4.widget.SwipeRefreshLayout
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.talbeto.android.app.core.coupon.ChooseCouponActivity
import com.talbeto.android.app.core.loan.FaceRecognitionActivity
import com.talbeto.android.app.core.loan.IDCardActivity
import com.talbeto.android.app.core.loan.contact.ContactCertActivity
import com.talbeto.android.app.entity.response.ConfirmPayRes
import xyz.lanrivo.utils.Logger

/**
 * H5调用原生的桥，注入名为"WeixinJSBridge"；JS线程调用，统一切回主线程执行
 */
class WeixinJsBridge(private val activity: Activity, private val swipeRefreshLayout: SwipeRefreshLayout) {

    companion object {
        const val REQUEST_CHOOSE_COUPON = 0x300
        /** 选择优惠券后回调H5的JS函数 */
        const val JS_COUPON_CHOSEN = "javascript:onCouponChosen('%s')"
    }

    private fun runOnUi(action: () -> Unit) {
        activity.runOnUiThread {
            if (!activity.isFinishing) action()
        }
    }

    private fun start(cls: Class<*>) = runOnUi { activity.startActivity(Intent(activity, cls)) }

    @JavascriptInterface
    fun setRefreshEnabled(enabled: Boolean) = runOnUi { swipeRefreshLayout.isEnabled = enabled }

    @JavascriptInterface
    fun openIdCard() = start(IDCardActivity::class.java)

    @JavascriptInterface
    fun openFaceRecognition() = start(FaceRecognitionActivity::class.java)

    @JavascriptInterface
    fun openContactCert() = start(ContactCertActivity::class.java)

    /** confirmPayJson为ConfirmPayRes的JSON，结果经[JS_COUPON_CHOSEN]回传 */
    @JavascriptInterface
    fun chooseCoupon(confirmPayJson: String, selectedId: String?) = runOnUi {
        Logger.d("WebView", "[WeixinJsBridge] [chooseCoupon] selectedId=$selectedId")
        val res = try {
            Gson().fromJson(confirmPayJson, ConfirmPayRes::class.java)
        } catch (e: JsonParseException) {
            Logger.e("WebView", "[WeixinJsBridge] [chooseCoupon] bad confirmPayJson: ${e.message}")
            return@runOnUi
        }
        val intent = Intent(activity, ChooseCouponActivity::class.java)
        intent.putExtra(ChooseCouponActivity.SELECT_COUPON_ID, selectedId ?: "")
        intent.putParcelableArrayListExtra(ChooseCouponActivity.COUPONS, ArrayList(res?.voucherList ?: emptyList()))
        activity.startActivityForResult(intent, REQUEST_CHOOSE_COUPON)
    }
}
