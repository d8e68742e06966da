/*
 * Shows a dialog with an image captcha fetched for a phone number, lets the user type the code,
 * and passes the code with a log of recorded UI actions back to the host. newInstance packs phone,
 * message and ctrl into arguments, which onCreate reads. onAttach resolves the listener.
 * onViewCreated wires the input, refresh and OK controls and loads the first image. Every image
 * request goes through getPicCaptcha, and the latest subscription is disposed in onDestroyView.
 */
package com.talbeto.android.app.core.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.blankj.utilcode.util.ImageUtils
import com.cft.android.app.R
import com.google.gson.JsonObject
import com.talbeto.android.app.entity.UIAction
import com.talbeto.android.app.extensions.addTextWatcher
import com.talbeto.android.app.http.NetworkObserver
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.utils.CommonUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_pic_captch.*
import okhttp3.ResponseBody
import xyz.lanrivo.mvvm.BaseDialogFragment
import xyz.lanrivo.utils.YLToastUtils

class PicCaptchaDialog : BaseDialogFragment() {

    private lateinit var phone: String
    private lateinit var msg: String
    private lateinit var ctrl: String
    private lateinit var mListener: OnCaptchaListener
    /**
     * Filled on the OK button's ACTION_DOWN, so it holds the press data before the click handler
     * reads it.
     */
    private var btnOkJson: JsonObject? = null
    /**
     * Grows on every text change, refresh tap and confirm, and is handed whole to the listener.
     */
    private val uiActionList: MutableList<UIAction> = ArrayList()
    private var picCaptchaDisposable: Disposable? = null

    interface OnCaptchaListener {
        fun onCaptcha(picCaptcha: String, uiActionList: List<UIAction>)
    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        attach(context)
    }

    /**
     * The parent fragment takes priority over the host context. The cast throws ClassCastException
     * if the chosen host does not implement OnCaptchaListener.
     */
    private fun attach(context: Context?) {
        mListener = if (parentFragment != null) {
            parentFragment as OnCaptchaListener
        } else {
            context as OnCaptchaListener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the lateinit fields stay unset, and reading msg in onViewCreated would
        // throw UninitializedPropertyAccessException.
        if (arguments != null) {
            phone = arguments!!.getString(ARG_PHONE)
            msg = arguments!!.getString(ARG_MSG)
            ctrl = arguments!!.getString(ARG_CTRL)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Opens the keyboard with the dialog so the code can be typed at once.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        return inflater.inflate(R.layout.dialog_pic_captch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_tip.text = msg

        //记录文本框填写信息
        cet_code.addTextWatcher {
            // Each text change appends one entry carrying the current text, so typing four
            // characters adds four entries.
            var uiAction = CommonUtils.getUiAction(ctrl, it, "填写图片验证码")
            uiActionList.add(uiAction)
        }

        //刷新图片验证码
        iv_piccaptch.setOnClickListener {
            var uiAction = CommonUtils.getUiAction(ctrl, "", "刷新图片验证码")
            uiActionList.add(uiAction)
            getPicCaptcha()
        }
        tv_change_pic.setOnClickListener {
            var uiAction = CommonUtils.getUiAction(ctrl, "", "刷新图片验证码")
            uiActionList.add(uiAction)
            getPicCaptcha()
        }

        //按下时记录触摸位置
        btn_ok.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                btnOkJson = CommonUtils.getTvGetCodeJson(v, event)
            }
            // Returning false leaves the event unconsumed, so the click listener below still runs.
            false
        }
        btn_ok.setOnClickListener {
            val code = cet_code.text.toString()
            // Empty input shows a toast and keeps the dialog open. Otherwise the dialog is
            // dismissed before the final action is recorded and the listener is called.
            if (!TextUtils.isEmpty(code)) {
                dismissAllowingStateLoss()

                var uiAction = CommonUtils.getUiAction(ctrl, btnOkJson.toString(), "点击图片验证码弹框确定按钮")
                uiActionList.add(uiAction)
                mListener.onCaptcha(code, uiActionList)
            } else YLToastUtils.showToast("请填写验证码")
        }

        // Loads the initial image; later loads only happen on the two refresh taps.
        getPicCaptcha()
    }

    private fun getPicCaptcha() {
        RetrofitHelper.getApiService().getPicCaptcha(phone).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : NetworkObserver<ResponseBody>() {
                    override fun onSubscribe(d: Disposable) {
                        super.onSubscribe(d)
                        picCaptchaDisposable = d
                    }

                    override fun onNext(t: ResponseBody) {
                        super.onNext(t)
                        // use closes the response body once its stream has been decoded into the
                        // bitmap.
                        t.use { iv_piccaptch.setImageBitmap(ImageUtils.getBitmap(it.byteStream())) }
                    }
                })
    }

    override fun onDestroyView() {
        // Disposing first stops a pending response from setting the bitmap on a view that is being
        // torn down.
        picCaptchaDisposable?.dispose()
        super.onDestroyView()
    }

    companion object {
        private const val ARG_PHONE = "phone"
        private const val ARG_MSG = "msg"
        private const val ARG_CTRL = "ctrl"

        const val TAG = "PicCaptchaDialog"

        /**
         * Use this to create the dialog so onCreate finds all three arguments.
         */
        fun newInstance(phone: String, msg: String, ctrl: String): PicCaptchaDialog {
            val args = Bundle()
            val fragment = PicCaptchaDialog()
            args.putString(ARG_PHONE, phone)
            args.putString(ARG_MSG, msg)
            args.putString(ARG_CTRL, ctrl)
            fragment.arguments = args
            return fragment
        }
    }
}
