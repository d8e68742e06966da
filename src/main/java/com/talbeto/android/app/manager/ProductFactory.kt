/*
 * Picks the IProduct by application id: only the exact id "com.talbeto.android.app" yields
 * HddProduct, and any other id falls back to DefaultProduct.
 */
package com.talbeto.android.app.manager

object ProductFactory {

    fun createProduct(applicationId: String): IProduct{
        return when(applicationId){
            "com.talbeto.android.app"->{
                HddProduct()
            }
            else ->{
                DefaultProduct()
            }
        }
    }

}
