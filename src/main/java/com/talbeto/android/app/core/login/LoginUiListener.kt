package com.talbeto.android.app.core.login

/**
 * activity_login 的点击事件（presenter）
 */
interface LoginUiListener {
    fun onClickCaptcha()
    fun onClickLogin()
}
