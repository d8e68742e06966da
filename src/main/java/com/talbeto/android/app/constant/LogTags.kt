package com.talbeto.android.app.constant

/**
 * Log Tags.
 */
// Tag for APP
const val TAG_APP = "CashBUS"
// Tag for WebView
const val TAG_WEB_VIEW = "WebView"
// Tag for Network.
const val TAG_NETWORK = "OkHttp"
