/*
 * Collects an SMS verification code for the phone number given to newInstance and passes it to a
 * registered OnCaptchaListener. newInstance puts the phone in the fragment arguments, onCreate
 * reads it back, and onViewCreated shows it in the tip text. The OK button then hands the typed
 * code to the listener and closes the dialog, so setOnCaptchaListener has to be called before the
 * user confirms.
 */
package com.talbeto.android.app.core.pay

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import xyz.lanrivo.utils.YLToastUtils
import com.cft.android.app.R
import kotlinx.android.synthetic.main.fragment_sms_captch_dialog.*
import xyz.lanrivo.mvvm.BaseDialogFragment

class SmsCaptchaDialog : BaseDialogFragment() {
    private var phone: String = ""
    private var mListener: OnCaptchaListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            phone = it.getString(PHONE)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        dialog?.window?.apply {
            // Asks for the soft keyboard to be shown when the dialog window appears, so the code
            // can be typed at once.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }
        return inflater.inflate(R.layout.fragment_sms_captch_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tv_tip.text = "请输入预留手机号\n${phone}的短信验证码."
        btn_ok.setOnClickListener {
            val code = cet_code.text.toString()
            // Empty input shows a toast and keeps the dialog open. A non-empty code with no
            // listener set does nothing, and the dialog also stays open.
            if (!TextUtils.isEmpty(code)) {
                if (mListener != null) {
                    mListener?.apply {
                        onCaptcha(code)
                    }
                    // Dismisses only after the listener has received the code, and allows the
                    // dismiss even after the host has saved its state.
                    dismissAllowingStateLoss()
                }
            } else {
                YLToastUtils.showToast("请填写验证码")
            }
        }
    }

    fun setOnCaptchaListener(onCaptchaListener: OnCaptchaListener) {
        mListener = onCaptchaListener
    }

    companion object {

        const val TAG = "SmsCaptchaDialog"
        private const val PHONE = "phone"

        /**
         * The phone travels in the arguments Bundle, so onCreate can read it again when the system
         * recreates the fragment.
         */
        fun newInstance(phone: String): SmsCaptchaDialog {
            val dialog = SmsCaptchaDialog()
            val bundle = Bundle()
            bundle.putString(PHONE, phone)
            dialog.arguments = bundle
            return dialog
        }
    }

    interface OnCaptchaListener {
        fun onCaptcha(captcha: String)
    }
}
