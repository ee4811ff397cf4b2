package com.example

import javax.inject.Inject
import android.content.Context
import java.io.File

/**
 * Keeps the licence file in the app's files directory.
 */
class LicenseApiImpl @Inject constructor(private val context: Context) : LicenseApi {
    override fun getPath(): String = File(context.filesDir, "license.bin").path
}
