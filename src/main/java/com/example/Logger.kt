/*
 * Thin wrappers over Timber, so nothing is logged until install plants a tree. Several names share
 * one level: d, debug and logDebug log at debug, log, i and f at info, and error and logError at
 * error.
 */
package com.example

import timber.log.Timber

/**
 * The app's log. Messages go to the tree that [install] plants (see [StorageHandle]).
 */
object Logger {

    fun install(tree: Timber.Tree) = Timber.plant(tree)

    fun d(throwable: Throwable) = Timber.d(throwable)

    fun debug(message: String) = Timber.d(message)

    fun logDebug(message: String) = Timber.d(message)

    fun log(message: String) = Timber.i(message)

    fun i(message: String) = Timber.i(message)

    /**
     * f hands args on to Timber as format arguments for message.
     */
    fun f(message: String, vararg args: Any?) = Timber.i(message, *args)

    fun logWarning(message: String) = Timber.w(message)

    fun error(throwable: Throwable, message: String? = null) = Timber.e(throwable, message)

    fun logError(throwable: Throwable) = Timber.e(throwable)
}
