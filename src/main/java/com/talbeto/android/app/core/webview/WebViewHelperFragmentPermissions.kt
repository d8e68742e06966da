package com.talbeto.android.app.core.webview

import android.Manifest
import permissions.dispatcher.PermissionUtils

private const val REQUEST_CHECKPERMISSION = 2

private val PERMISSION_CHECKPERMISSION = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE,
    Manifest.permission.CAMERA
)

/**
 * Runs the file chooser action right away when the permissions are already granted,
 * otherwise asks the user for them.
 */
fun WebViewHelperFragment.checkPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(requireActivity(), *PERMISSION_CHECKPERMISSION)) {
        checkPermission()
    } else {
        requestPermissions(PERMISSION_CHECKPERMISSION, REQUEST_CHECKPERMISSION)
    }
}

fun WebViewHelperFragment.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSION -> if (PermissionUtils.verifyPermissions(*grantResults)) {
            checkPermission()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(requireActivity(), *PERMISSION_CHECKPERMISSION)) {
            showOnNeverToast()
        } else {
            onPermissionDenied()
        }
    }
}
