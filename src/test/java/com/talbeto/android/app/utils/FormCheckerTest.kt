package com.talbeto.android.app.utils

import com.cft.android.app.R
import com.talbeto.android.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class FormCheckerTest : AppTest() {

    @Test
    fun phoneEmptyAndAgreementChecksToastTheReason() {
        val phone = "^1[3456789]\\d{9}$"
        assertTrue(FormChecker.isRegexMatch(phone, "13912345678", R.string.login_phone))
        assertEquals(0, ShadowToast.shownToastCount())
        // In order: a second digit outside 3-9, 10 digits, 12 digits, a letter, and null.
        for (bad in listOf("12912345678", "1391234567", "139123456789", "1391234567a", null)) {
            assertFalse(bad, FormChecker.isRegexMatch(phone, bad, R.string.login_phone))
        }
        // Every rejected value shows a toast; only the last one is checked, and its text is built
        // from the field name.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        assertTrue(FormChecker.isNotEmpty("1234", R.string.login_captcha))
        assertFalse(FormChecker.isNotEmpty("", R.string.login_captcha))
        // isEmpty returns true for null and shows the empty-field toast.
        assertTrue(FormChecker.isEmpty(null, R.string.login_captcha))
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast())

        assertTrue(FormChecker.isAgreePolicy(true, R.string.login_policy))
        // The field name may also be given as a plain string instead of a resource id.
        assertFalse(FormChecker.isAgreePolicy(false, "《服务协议》"))
        assertEquals("请阅读并勾选《服务协议》", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bankCardNeedsSixteenDigitsAndTheLuhnCheckDigit() {
        assertTrue(FormChecker.isBankCardMatch("4111111111111111", R.string.app_name))
        // A 19-digit number also passes, so sixteen digits is a minimum, not an exact length.
        assertTrue(FormChecker.isBankCardMatch("6222021001123456789", R.string.app_name))
        assertEquals(0, ShadowToast.shownToastCount())
        // In order: the valid 19-digit number with its last digit changed, 15 digits, a letter,
        // and empty.
        for (bad in listOf("6222021001123456780", "411111111111116", "6222a21001123456789", "")) {
            assertFalse(bad, FormChecker.isBankCardMatch(bad, R.string.app_name))
        }
        // R.string.app_name is only a field name here, so the toast ends with the app's name.
        assertEquals("请输入正确的花多多", ShadowToast.getTextOfLatestToast())
    }
}
