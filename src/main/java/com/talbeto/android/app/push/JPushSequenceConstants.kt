/*
 * Holds a single JPush sequence constant, SEQUENCE_SET_ALIAS.
 */
package com.talbeto.android.app.push

object JPushSequenceConstants {

    const val SEQUENCE_SET_ALIAS = 1281
}
