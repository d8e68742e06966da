/*
 * Runs a phone-number and SMS-code login screen: presenter callbacks validate input and ask
 * LoginViewModel for a code or a login. The view model's cmdNeedAltCaptcha stream opens a
 * picture-captcha dialog, whose answer re-enters through onCaptcha. Its cmdCountDown stream starts
 * a 60-second resend lock. User input is logged as UIAction records in a shared list sent with
 * each code request. The phone number and send time are saved in SPUtils, so the field and the
 * lock are restored when the screen is created again.
 */
package com.talbeto.android.app.core.login

import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SpanUtils
import com.cft.android.app.R
import com.google.gson.JsonObject
import com.talbeto.android.app.databinding.ActivityLoginBinding
import com.talbeto.android.app.entity.UIAction
import com.talbeto.android.app.extensions.addTextWatcher
import com.talbeto.android.app.http.RetrofitHelper
import com.talbeto.android.app.utils.CommonUtils
import com.talbeto.android.app.utils.FormChecker
import com.talbeto.android.app.utils.LinkClickableSpan
import kotlinx.android.synthetic.main.activity_login.*
import xyz.lanrivo.extensions.addFragmentToActivity
import xyz.lanrivo.mvvm.BaseActivity
import xyz.lanrivo.utils.Logger
import java.lang.ref.WeakReference

class LoginActivity : BaseActivity<LoginViewModel, ActivityLoginBinding>(), PicCaptchaDialog.OnCaptchaListener,
    LoginUiListener {
    companion object {
        private const val CTRL: String = "userLoginCtrl"
    }

    /**
     * Collects interaction records until a code is sent; getCaptcha receives it, and the
     * cmdCountDown observer clears it.
     */
    private val uiActionList = mutableListOf<UIAction>()
    /**
     * Touch data captured on ACTION_DOWN of the get-code button; while it is null, onClickCaptcha
     * only logs an error and sends no request.
     */
    private var getCodeJson: JsonObject? = null

    override fun getContentViewResId(): Int = R.layout.activity_login

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupActionBar(toolbar)
        tv_title.setText(R.string.app_name)

        uiActionList.add(CommonUtils.getUiAction(CTRL, "", "init"))
        tv_agreement.movementMethod = LinkMovementMethod.getInstance()
        tv_agreement.highlightColor = Color.TRANSPARENT
        // Two clickable spans open HTML pages; the LinkMovementMethod set above is what makes the
        // clicks fire, and the transparent highlight hides the press tint.
        tv_agreement.text = SpanUtils()
            .append("服务协议")
            .setClickSpan(LinkClickableSpan(WeakReference(this), "服务协议", RetrofitHelper.getHtmlUrl("/static/protocol/pros/user.html")))
            .append("及")
            .setForegroundColor(Color.parseColor("#FF6b6b6b"))
            .append("隐私政策")
            .setClickSpan(LinkClickableSpan(WeakReference(this), "隐私政策", RetrofitHelper.getHtmlUrl("/static/protocol/pros/privacy.html")))
            .create()

        // Restores the number saved by startCountDown and puts the cursor at its end.
        val phoneNo = SPUtils.getInstance().getString("phoneNo", "")
        cet_phone.setText(phoneNo)
        cet_phone.setSelection(phoneNo.length)

        initEvent()

        initCountDown()
    }

    override fun onDataBinding() {
        binding.presenter = this
        val vm = viewModel
        // A captcha demand carries the pair that PicCaptchaDialog is built from.
        vm.cmdNeedAltCaptcha.observe(this, Observer {
            it?.run {
                addFragmentToActivity(
                    PicCaptchaDialog.newInstance(first, second, CTRL),
                    PicCaptchaDialog.TAG
                )
            }
        })
        // The emitted value is the phone number the code went to; it starts the lock and resets
        // the logged actions.
        vm.cmdCountDown.observe(this, Observer {
            it?.run {
                startCountDown(this)
                uiActionList.clear()
                cet_code.requestFocus()
            }
        })
        vm.start()
    }

    /**
     * Adds the dialog's own recorded actions, then repeats the code request with the captcha
     * answer.
     */
    override fun onCaptcha(picCaptcha: String, uiActionList: List<UIAction>) {
        this.uiActionList.addAll(uiActionList)
        cet_code.requestFocus()
        getSmsCodeInner(picCaptcha)
    }

    override fun onClickCaptcha() {
        Logger.d("Fundly", "[LoginActivity] [onClickCaptcha] $getCodeJson")
        getCodeJson?.let {
            uiActionList.add(CommonUtils.getUiAction(CTRL, it.toString(), "点击发送验证码按钮"))
            getSmsCodeInner()
        } ?: let {
            Logger.e("Fundly", "[LoginActivity] [onClickCaptcha] getCodeJson is null")
        }
    }

    /**
     * picCaptcha is null on a plain button click and holds the dialog's answer on a retry.
     */
    private fun getSmsCodeInner(picCaptcha: String? = null) {
        val phone = cet_phone.text.toString()
        // Accepts 11 digits that start with 1 and then 3–9: 13812345678 passes, 12812345678 fails.
        if (!FormChecker.isRegexMatch("^1[3456789]\\d{9}$",
                phone, R.string.login_phone)
        ) {
            return
        }

        viewModel.getCaptcha(this, phone, picCaptcha, uiActionList)
    }

    /**
     * Checks run as phone, then code, then the agreement box; the first failure returns before
     * viewModel.login.
     */
    override fun onClickLogin() {
        KeyboardUtils.hideSoftInput(this)

        val phone = cet_phone.text.toString()
        val code = cet_code.text.toString()
        if (!FormChecker.isRegexMatch("^1[3456789]\\d{9}$",
                phone, R.string.login_phone)) {
            return
        }

        if (!FormChecker.isNotEmpty(code, R.string.login_captcha)) {
            return
        }

        if (!FormChecker.isAgreePolicy(
                cb_agree.isChecked,
                getString(R.string.login_policy, getString(R.string.app_name))
            )) {
            return
        }

        viewModel.login(this, phone, code)
    }

    private fun initEvent() {
        cet_phone.addTextWatcher {
            uiActionList.add(CommonUtils.getUiAction(CTRL, it, "填写手机号"))
        }

        cet_code.addTextWatcher {
            uiActionList.add(CommonUtils.getUiAction(CTRL, it, "填写验证码"))
        }

        tv_get_code.setOnTouchListener { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN) {
                getCodeJson = CommonUtils.getTvGetCodeJson(v, event)
                Logger.d("Fundly", "[LoginActivity] [initEvent] [setOnTouchListener] $getCodeJson")
            }
            // Returning false leaves the touch unconsumed, so the view's normal click handling
            // still runs after the data is stored.
            false
        }
    }

    // Resumes the countdown if the last SMS code was sent less than 60 seconds ago
    private fun initCountDown() {
        // Example: a value of 20 resumes the lock with 40 seconds left, while 60 or more leaves
        // the button enabled.
        val last = CommonUtils.getLastSmsSendTime()
        if (last < 60) {
            countDown(60 - last)
        }
    }

    private fun startCountDown(phone: String) {
        SPUtils.getInstance().put("startTime", System.currentTimeMillis())
        SPUtils.getInstance().put("phoneNo", phone)
        countDown(60)
    }

    private var timer: CountDownTimer? = null

    private fun countDown(count: Int) {
        Logger.d("Fundly", "[LoginActivity] [countDown] count=$count")
        // Cancelling first keeps two timers from updating the button at once.
        timer?.cancel()
        tv_get_code.isEnabled = false
        // The count in seconds becomes milliseconds, with one tick per second; onTick shows whole
        // seconds, so 39400 ms reads as 39.
        timer = object: CountDownTimer((count * 1000).toLong(), 1000L) {
            override fun onTick(time: Long) {
                tv_get_code.text = getString(R.string.captcha_timer, (time / 1000).toInt())
            }

            override fun onFinish() {
                tv_get_code.isEnabled = true
                tv_get_code.setText(R.string.login_get_captcha)
            }
        }.start()
    }

    /**
     * Cancelling keeps the timer from writing to the views of a destroyed activity.
     */
    override fun onDestroy() {
        timer?.cancel()
        super.onDestroy()
    }
}
