package com.example

import android.content.Context
import java.io.File

/**
 * The app's local files: [read] gives the folder that downloaded documents (the OMA consent file)
 * are kept in, the application's cache folder.
 */
class AppContextProvider(private val context: Context) {

    fun read(): File = context.cacheDir
}
