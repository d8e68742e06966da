/*
 * Holds the backend base URLs and reads the active API and H5 domains from JVM system properties,
 * falling back to the UAT constants when a property is unset.
 */
package com.talbeto.android.app.http

object HttpConfig {

    const val DOMAIN_SIT = "https://api.test-backend.example/"

    /** uat线域名 */
    const val DOMAIN_UAT = "https://api.uat-backend.example/"

    const val DOMAIN_H5_SIT = "https://web.test-backend.example/"

    const val DOMAIN_H5_UAT = "https://api.uat-backend.example/"

    /**
     * 当前使用的接口域名
     */
    val DOMAIN: String = System.getProperty("hdd.api.domain", DOMAIN_UAT)

    /**
     * 当前使用的 H5 域名
     */
    val DOMAIN_H5: String = System.getProperty("hdd.h5.domain", DOMAIN_H5_UAT)
}
