/*
 * Holds the isTab2ShowOn flag from a response, false unless set.
 */
package com.talbeto.android.app.entity.response

data class Tab2ShowRes(val isTab2ShowOn: Boolean = false)
