package com.example

import android.content.pm.PackageManager

/**
 * Sorts the answer to a runtime permission request: all granted, or some denied.
 */
object PermissionHelper {

    interface Callback {
        /** Every permission of the request was granted. */
        fun onPermissionsResult(requestCode: Int, permissions: List<String>)

        /** These permissions of the request were denied. */
        fun onPermissionsDenied(requestCode: Int, permissions: List<String>)
    }

    fun handleResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray, callback: Callback) {
        val denied = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED }
        if (denied.isEmpty()) {
            callback.onPermissionsResult(requestCode, permissions.toList())
        } else {
            callback.onPermissionsDenied(requestCode, denied)
        }
    }
}
