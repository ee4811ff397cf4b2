package com.example

import android.content.Context
import java.io.File

/**
 * Keeps the licence file in the app's files directory.
 */
class LicenseApiImpl(private val context: Context) : LicenseApi {
    override fun getPath(): String = File(context.filesDir, "license.bin").path
}
