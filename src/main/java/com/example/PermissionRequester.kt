package com.example

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat

/**
 * Asks for runtime permissions. Where the system wants the reason told first, the rationale is
 * shown and the request follows once it is read. The answer arrives in the activity's
 * onRequestPermissionsResult under [requestCode].
 */
object PermissionRequester {

    fun request(activity: Activity, requestCode: Int, @StringRes rationale: Int, vararg permissions: String) {
        val explain = permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
        if (explain) {
            AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    ActivityCompat.requestPermissions(activity, permissions, requestCode)
                }
                .setCancelable(false)
                .show()
        } else {
            ActivityCompat.requestPermissions(activity, permissions, requestCode)
        }
    }
}
