/*
 * An RxJava Observer base class that links one request's lifecycle to optional UI feedback. That
 * feedback is either an ObservableBoolean refresh flag or an ILoading dialog, depending on which
 * constructor is used. onSubscribe switches the indicator on, and both onComplete and onError
 * switch it off. onError turns any failure into an ExceptionHandler.ResponseThrowable and passes
 * it to the overridable onNetworkError, whose default shows a long toast unless showErrorMsg is
 * false. onNext only logs, so subclasses override it to use the result.
 */
package com.talbeto.android.app.http

import android.databinding.ObservableBoolean
import android.util.Log
import android.widget.Toast
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import xyz.lanrivo.mvvm.ILoading
import xyz.lanrivo.utils.Logger
import xyz.lanrivo.utils.YLToastUtils

abstract class NetworkObserver<T : Any> : Observer<T> {

    private val DEBUG = true

    private var showErrorMsg = true
    /**
     * The field defaults to true, but the dialog constructor defaults it to false. It is only ever
     * passed to showLoading.
     */
    private var cancelable = true
    /**
     * Stays null unless the matching constructor is used, so the ?. calls below do nothing for
     * observers built without it.
     */
    private var isRefreshing: ObservableBoolean? = null
    private var loadingDialog: ILoading? = null

    constructor(isRefreshing: ObservableBoolean, showErrorMsg: Boolean = true) {
        this.isRefreshing = isRefreshing
        this.showErrorMsg = showErrorMsg
    }

    constructor(loadingDialog: ILoading?, cancelable: Boolean = false, showErrorMsg: Boolean = true) {
        this.loadingDialog = loadingDialog
        this.cancelable = cancelable
        this.showErrorMsg = showErrorMsg
    }

    constructor(showErrorMsg: Boolean = true) {
        this.showErrorMsg = showErrorMsg
    }

    override fun onSubscribe(d: Disposable) {
        if (DEBUG) {
            Logger.d("LoanLink", "onSubscribe ----- ")
        }
        isRefreshing?.set(true)
        loadingDialog?.showLoading(cancelable)
    }

    override fun onComplete() {
        if (DEBUG) {
            Logger.d("LoanLink", "onComplete ----- ")
        }
        isRefreshing?.set(false)
        loadingDialog?.dismissLoading()
    }

    override fun onNext(t: T) {
        if (DEBUG) {
            Logger.d("LoanLink", "onNext t=$t ----- ")
        }
    }

    override fun onError(e: Throwable) {
        if (DEBUG) {
            Logger.e("LoanLink", "onError msg=${e.message} ----- \n${Log.getStackTraceString(e)}")
        }
        isRefreshing?.set(false)
        loadingDialog?.dismissLoading()

        // Exceptions go through ExceptionHandler.handleException. Other Throwables, such as
        // Errors, are wrapped directly with NO_CODE.
        if (e is Exception) {
            onNetworkError(ExceptionHandler.handleException(e))
        } else {
            onNetworkError(ExceptionHandler.ResponseThrowable(e, ExceptionHandler.NO_CODE))
        }
    }

    /**
     * The text is built from three parts: an optional request id line, the UI message, and an
     * optional code. With reqId "abc", uiMessage "Timeout" and code 500 the toast reads
     * "REQID:abc\nTimeout(500)". With an empty reqId and NO_CODE it reads just "Timeout".
     */
    open fun onNetworkError(responseThrowable: ExceptionHandler.ResponseThrowable) {
        if (showErrorMsg) {
            YLToastUtils.showToast(
                    "${(if (responseThrowable.reqId.isNullOrEmpty()) "" else "REQID:${responseThrowable.reqId}\n")}${responseThrowable.uiMessage}${if (responseThrowable.code == ExceptionHandler.NO_CODE) "" else "(${responseThrowable.code})"}",
                    Toast.LENGTH_LONG
            )
        }
    }

}
