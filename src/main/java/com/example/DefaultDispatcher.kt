/*
 * Singleton default coroutine dispatcher that exposes a bounded io dispatcher built on itself and
 * rejects close.
 */
package com.example

internal object DefaultDispatcher : Dispatcher() {
    override fun toString(): String = "Dispatchers.Default"

    /**
     * The io limit comes from the kotlinx.coroutines.io.parallelism property, defaulting to the
     * larger of 64 and the processor count, so 64 on 8 cores.
     */
    val io: CoroutineDispatcher = LimitedDispatcher(
        DefaultDispatcher,
        systemProp(
            "kotlinx.coroutines.io.parallelism",
            64.coerceAtLeast(availableProcessors())
        ),
        "Dispatchers.IO",
        1
    )

    override fun close() {
        throw UnsupportedOperationException("Dispatchers.Default cannot be closed")
    }
}
