package com.talbeto.android.app.utils

import java.text.DecimalFormat

object MoneyUtil {

    /**
     * 金额保留两位小数，如 1234.5 -> "1234.50"
     */
    fun getFormatMoney(money: Double): String {
        return DecimalFormat("0.00").format(money)
    }
}
