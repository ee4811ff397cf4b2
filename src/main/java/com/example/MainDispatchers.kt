/*
 * Creates the Main coroutine dispatcher from a factory. If the factory throws, the failure is
 * turned into a returned zoa when DEBUG is set; otherwise it is thrown.
 */
package com.example

import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.internal.MainDispatcherFactory

/**
 * Fixed to true, so createException always takes the branch that returns a zoa.
 */
private val DEBUG: Boolean = true

internal fun createException(cause: Throwable? = null, hintOnError: String? = null): zoa {
    if (DEBUG) {
        return zoa(cause, hintOnError)
    } else {
        // Without DEBUG, a given cause is rethrown as is; with no cause, the missing-module
        // IllegalStateException is thrown.
        cause?.let { throw it }
        missingMainDispatcher()
    }
}

internal fun missingMainDispatcher(): Nothing {
    throw IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'")
}

internal fun createDispatcher(factory: MainDispatcherFactory, allFactories: List<MainDispatcherFactory>): MainCoroutineDispatcher {
    return try {
        factory.createDispatcher(allFactories)
    } catch (cause: Throwable) {
        createException(cause, factory.hintOnError())
    }
}
