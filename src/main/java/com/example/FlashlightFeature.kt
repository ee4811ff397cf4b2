package com.example

import android.content.Context
import android.content.pm.PackageManager

/** Whether the phone has a camera flash that the QR scanner can switch on as a torch. */
fun Context?.hasFlashSystemFeature(): Boolean =
    this?.packageManager?.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH) == true
