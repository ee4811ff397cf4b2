package com.example

import java.io.Closeable
import kotlin.coroutines.AbstractCoroutineContextKey

/**
 * A [CoroutineDispatcher] that can be closed with [close].
 */
public abstract class CloseableDispatcher : CoroutineDispatcher(), Closeable {

    /**
     * This resolves a CloseableDispatcher from the element stored under the CoroutineDispatcher
     * key, and null if it is another dispatcher.
     */
    @ExperimentalStdlibApi
    private class CloseableKey : AbstractCoroutineContextKey<CoroutineDispatcher, CloseableDispatcher>(
        CoroutineDispatcher,
        { it as? CloseableDispatcher }
    )

    // Creates the key when the class is loaded.
    @ExperimentalStdlibApi
    private companion object {
        init {
            CloseableKey()
        }
    }
}
