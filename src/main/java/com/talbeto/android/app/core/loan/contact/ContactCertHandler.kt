package com.talbeto.android.app.core.loan.contact

/**
 * activity_contact_cert 中同意协议勾选框的回调
 */
interface ContactCertHandler {
    fun onCheckedChanged(checked: Boolean)
}
