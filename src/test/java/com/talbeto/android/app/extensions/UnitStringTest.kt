package com.talbeto.android.app.extensions

import com.talbeto.android.app.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class UnitStringTest : AppTest() {

    @Test
    fun unitLettersBecomeChineseUnitsOthersStay() {
        // Only single uppercase Y, M and D are converted. W, lowercase, empty and longer strings
        // like "12M" come back unchanged.
        assertEquals(listOf("年", "个月", "天", "W", "", "12M", "y"),
                listOf("Y", "M", "D", "W", "", "12M", "y").map { it.convertUnit2String() })
    }
}
