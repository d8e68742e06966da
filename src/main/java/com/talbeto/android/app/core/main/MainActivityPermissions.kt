/*
 * Extension functions on MainActivity gate a storage action behind the read and write external
 * storage permissions. checkPermissionWithPermissionCheck either runs checkPermission at once or
 * starts a system request. The activity must forward its permission result to
 * onRequestPermissionsResult, which matches the request code and then proceeds, reports a
 * permanent denial, or reports a plain denial.
 */
package com.talbeto.android.app.core.main

import android.Manifest
import android.support.v4.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

/**
 * Ties the system request to its result branch; other request codes fall through the when and are
 * ignored.
 */
private const val REQUEST_CHECKPERMISSION = 1

private val PERMISSION_CHECKPERMISSION = arrayOf(
    Manifest.permission.WRITE_EXTERNAL_STORAGE,
    Manifest.permission.READ_EXTERNAL_STORAGE
)

/**
 * Runs the storage action right away when the permissions are already granted,
 * otherwise asks the user for them.
 */
fun MainActivity.checkPermissionWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(
            this,
            *PERMISSION_CHECKPERMISSION
        )
    ) {
        checkPermission()
    } else {
        ActivityCompat.requestPermissions(this, PERMISSION_CHECKPERMISSION, REQUEST_CHECKPERMISSION)
    }
}

fun MainActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    when (requestCode) {
        REQUEST_CHECKPERMISSION -> if (PermissionUtils.verifyPermissions(
                *grantResults
            )
        ) {
            checkPermission()
        } else if (!PermissionUtils.shouldShowRequestPermissionRationale(
                this,
                *PERMISSION_CHECKPERMISSION
            )
        ) {
            showOnNeverToast()
        } else {
            // Denied this time but may still be asked again later.
            onPermissionDenied()
        }
    }
}
