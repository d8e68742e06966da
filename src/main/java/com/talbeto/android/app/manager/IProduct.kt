/*
 * Contract for product variants, whose single operation buys VIP given a context and the
 * canAskLoan flag.
 */
package com.talbeto.android.app.manager

import android.content.Context

interface IProduct {

    fun buyVIP(context:Context, canAskLoan:Boolean)

}
