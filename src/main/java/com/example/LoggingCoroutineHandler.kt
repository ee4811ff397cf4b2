package com.example

import kotlin.coroutines.CoroutineContext

open class LoggingCoroutineHandler(
    context: CoroutineContext, handleInPlace: Boolean
) : ScopedCoroutine<Unit>(
    context, handleInPlace
) {
    /**
     * Passes the exception to the coroutine exception handling and reports it as handled.
     */
    override fun handleJobException(exception: Throwable): Boolean {
        // handleCoroutineException uses the context's CoroutineExceptionHandler, or the global
        // fallback if the context has none.
        handleCoroutineException(context, exception)
        return true
    }
}
