package com.example

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Passes [exception] to the exception handler of [context], or to the default handling when there is none.
 */
public fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
    // Invoke an exception handler from the context if present
    try {
        // If the handler returns normally, handling ends here. If it throws, its error is combined
        // with the original one.
        context[CoroutineExceptionHandler]?.let {
            it.handleException(context, exception)
            return
        }
    } catch (t: Throwable) {
        // Use thrown from the exception handler exception as a combined exception
        handleCoroutineExceptionImpl(context, createCombinedException(exception, t))
        return
    }
    // If a handler is absent, use the default handling
    handleCoroutineExceptionImpl(context, exception)
}

internal fun createCombinedException(cause: Throwable, suppressed: Throwable): Throwable {
    // If the handler rethrew the same exception, it is passed on as is. Otherwise the handler's
    // exception becomes the cause and the original is added as suppressed.
    if (cause === suppressed) return cause
    return RuntimeException(
        "Exception while trying to handle coroutine exception",
        suppressed
    ).apply { addSuppressed(cause) }
}
