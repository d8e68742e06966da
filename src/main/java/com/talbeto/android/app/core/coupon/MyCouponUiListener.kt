/*
 * Click callback given to each coupon row's binding, and MyCouponActivity implements it.
 */
package com.talbeto.android.app.core.coupon

import com.talbeto.android.app.entity.response.MyCouponBean

interface MyCouponUiListener {

    fun onCouponClicked(bean: MyCouponBean)
}
