/*
 * Reads a typed array resource into a list of resource ids.
 */
package xyz.lanrivo.extensions

import android.content.res.Resources
import android.support.annotation.ArrayRes

/**
 * Resources Related
 */

fun Resources.convertIntegerArray2List(@ArrayRes arrayRes: Int): List<Int> {
    val array = obtainTypedArray(arrayRes)
    val list = arrayListOf<Int>()
    for (i in 0 until array.length()) {
        // Entries that are not resource references come back as 0.
        list.add(array.getResourceId(i, 0))
    }
    array.recycle()
    return list
}
