/*
 * Validates form input and shows a long toast naming the failed field, with the field label taken
 * from a string resource through the application instance. Each check returns a verdict, so
 * callers can chain checks with && and stop at the first failure, which leaves one toast on
 * screen. Bank card numbers are checked with the Luhn algorithm: checkBankCard splits off the last
 * digit and compares it with the check digit that getBankCardCheckCode computes from the rest.
 */
package com.talbeto.android.app.utils

import android.support.annotation.StringRes
import android.text.TextUtils
import android.widget.Toast
import com.blankj.utilcode.util.RegexUtils
import com.talbeto.android.app.HddApplication
import xyz.lanrivo.utils.YLToastUtils

object FormChecker {

    /**
     * Returns true when the input is null or empty, the opposite sense of the other checks, and
     * toasts the field label followed by a cannot-be-empty notice.
     */
    fun isEmpty(param: String?, @StringRes errorMsg: Int): Boolean {
        if (param == null || param.isEmpty()) {
            val message = HddApplication.instance.getString(errorMsg) + "不能为空"
            YLToastUtils.showToast(message, Toast.LENGTH_LONG)
            return true
        }
        return false
    }

    fun isNotEmpty(param: String?, @StringRes errorMsg: Int): Boolean {
        return !isEmpty(param, errorMsg)
    }

    fun isRegexMatch(regex: String, param: String?, @StringRes errorMsg: Int): Boolean {
        return if (!RegexUtils.isMatch(regex, param)) {
            val message = "请输入正确的" + HddApplication.instance.getString(errorMsg)
            YLToastUtils.showToast(message, Toast.LENGTH_LONG)
            false
        } else {
            true
        }
    }

    fun isAgreePolicy(isChecked: Boolean, errorMsg: String): Boolean {
        if (!isChecked) {
            val message = "请阅读并勾选$errorMsg"
            YLToastUtils.showToast(message, Toast.LENGTH_LONG)
            return false
        }
        return true
    }

    fun isAgreePolicy(isChecked: Boolean, @StringRes errorMsg: Int): Boolean {
        return isAgreePolicy(isChecked, HddApplication.instance.getString(errorMsg))
    }

    fun isBankCardMatch(cardNumber: String, @StringRes errorMsg: Int): Boolean {
        return if (!checkBankCard(cardNumber)) {
            val message = "请输入正确的" + HddApplication.instance.getString(errorMsg)
            YLToastUtils.showToast(message, Toast.LENGTH_LONG)
            false
        } else {
            true
        }
    }

    /**
     * Check bank no is legal.
     */
    private fun checkBankCard(cardId: String): Boolean {
        if (TextUtils.isEmpty(cardId)) {
            return false
        }

        // Numbers shorter than 16 characters are rejected outright; there is no upper length
        // limit.
        if (cardId.length < 16) {
            return false
        }
        val bit = getBankCardCheckCode(cardId.substring(0, cardId.length - 1))
        if (bit == 'N') {
            return false
        }
        return cardId[cardId.length - 1] == bit
    }

    private fun getBankCardCheckCode(nonCheckCodeCardId: String?): Char {
        if (nonCheckCodeCardId == null || nonCheckCodeCardId.trim().isEmpty() || !nonCheckCodeCardId.matches("\\d+".toRegex())) {
            // 如果传的不是数据返回N
            return 'N'
        }
        val chs = nonCheckCodeCardId.trim().toCharArray()
        var luhmSum = 0
        for (i in chs.indices.reversed()) {
            var k = chs[i] - '0'
            // double every second digit, starting with the rightmost one
            if ((chs.size - 1 - i) % 2 == 0) {
                k *= 2
                // Folds a two-digit product into its digit sum: 7 doubles to 14, which gives 1 + 4
                // = 5.
                k = k / 10 + k % 10
            }
            luhmSum += k
        }
        // The check digit brings the total up to a multiple of ten. For 411111111111111 the sum is
        // 29, so the digit is 10 - 9 = 1, and 4111111111111111 passes; a sum of 30 gives '0'.
        return if (luhmSum % 10 == 0) '0' else (10 - luhmSum % 10 + '0'.toInt()).toChar()
    }
}
