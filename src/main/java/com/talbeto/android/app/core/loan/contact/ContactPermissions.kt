package com.talbeto.android.app.core.loan.contact

import android.support.v4.app.ActivityCompat
import permissions.dispatcher.PermissionUtils

private val REQUEST_SCHEDULEREADCONTACTS = 0

private val PERMISSION_SCHEDULEREADCONTACTS = arrayOf("android.permission.READ_CONTACTS")

/**
 * Reads the contacts if the permission is already granted, otherwise requests it.
 */
fun ContactCertActivity.scheduleReadContactsWithPermissionCheck() {
    if (PermissionUtils.hasSelfPermissions(this, *PERMISSION_SCHEDULEREADCONTACTS)) {
        // Permission is already available.
        scheduleReadContacts()
    } else {
        // Permission is missing and must be requested.
        ActivityCompat.requestPermissions(this, PERMISSION_SCHEDULEREADCONTACTS, REQUEST_SCHEDULEREADCONTACTS)
    }
}

/**
 * Handles the result of the permission request.
 */
fun ContactCertActivity.onRequestPermissionsResult(requestCode: Int, grantResults: IntArray) {
    // Results for other request codes are left alone; only the code sent by the request above is
    // handled here.
    if (requestCode != REQUEST_SCHEDULEREADCONTACTS) return
    if (PermissionUtils.verifyPermissions(*grantResults)) {
        // ScheduleReadContact permission has been granted.
        scheduleReadContacts()
    } else {
        // False after a denial means the user also chose never to ask again, so the
        // permanent-denial message is shown instead of the ordinary one.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PERMISSION_SCHEDULEREADCONTACTS)) {
            // Permission is denied by user with checked never ask again.
            showNeverAskForContactPermission()
        } else {
            // Permission is denied but not with ask never again.
            showDeniedForContactPermission()
        }
    }
}
