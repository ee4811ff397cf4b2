package com.example

import io.reactivex.plugins.RxJavaPlugins
import javax.inject.Inject

/**
 * Application-wide set-up that runs first on start.
 */
class AppInitializer @Inject constructor() {

    /**
     * Errors that reach RxJava after their subscriber is gone are logged instead of ending the app.
     */
    fun initialize() {
        RxJavaPlugins.setErrorHandler { Logger.logError(it) }
    }
}
