/*
 * Maps the period codes Y, M and D to Chinese unit words and returns any other string unchanged.
 */
package com.talbeto.android.app.extensions

/**
 * @des String拓展  Y-> 年
 */
fun String.convertUnit2String():String{

    return when(this){
        "Y" ->{
            "年"
        }
        "M" ->{
            "个月"
        }
        "D"->{
            "天"
        }
        else ->{
            this
        }
    }
}
