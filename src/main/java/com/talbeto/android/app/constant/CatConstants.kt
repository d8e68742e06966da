/*
 * Groups three fixed string keys as compile-time constants in one object.
 */
package com.talbeto.android.app.constant

object CatConstants {

    /*
    * VC=VoucherCenter
    * */
    const val VC_DATA = "cat_9505QhQU5R2F"
    const val VC_VOICE = "cat_9505gs0ywYqa"
    const val VOUCHER_CENTER = "cat_9505ELOnscTX"
}
