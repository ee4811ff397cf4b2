package com.example

import android.util.Log
import timber.log.Timber
import javax.inject.Inject

/**
 * Creates the log tree that [BaseApplication] installs: everything in debug and test builds,
 * warnings and errors otherwise.
 */
class StorageHandle @Inject constructor() {

    fun create(isDebug: Boolean, isTesting: Boolean): Timber.Tree =
        if (isDebug || isTesting) Timber.DebugTree() else WarningTree()

    private class WarningTree : Timber.Tree() {
        override fun isLoggable(tag: String?, priority: Int) = priority >= Log.WARN

        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            Log.println(priority, tag ?: "Vizard", message)
        }
    }
}
