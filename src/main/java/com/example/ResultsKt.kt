/*
 * Converts between Result and the raw objects that continuations exchange: failures are boxed in
 * ExceptionHolder, and successes pass through bare or wrapped with a cancellation handler. With
 * CoroutineDebug enabled, exceptions get their stack trace rebuilt against the continuation's
 * frame.
 */
package com.example

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal fun <T> Any?.recoverResult(continuation: Continuation<T>): Result<T> =
    if (this is ExceptionHolder) {
        val exception = cause
        Result.failure(
            if (CoroutineDebug.enabled && continuation is CoroutineStackFrame)
                StackTraceRecovery.recoverStackTrace(exception, continuation)
            else exception
        )
    } else {
        // Any other value is taken as the success value through an unchecked cast, so a wrong type
        // only fails where it is used.
        Result.success(this as T)
    }

internal fun <T> Result<T>.wrapResult(onCancellation: ((cause: Throwable) -> Unit)? = null): Any? {
    val exception = exceptionOrNull()
    return if (exception == null) {
        val value = getOrNull()
        if (onCancellation != null) {
            // A cancellation handler makes even a null success value get wrapped.
            CompletedWithCancellation(value, onCancellation)
        } else {
            value
        }
    } else {
        ExceptionHolder(exception)
    }
}

internal fun <T> Result<T>.recoverStackTrace(continuation: oia<*>): Any? {
    val exception = exceptionOrNull() ?: return getOrNull()
    val recovered = if (CoroutineDebug.enabled && continuation is CoroutineStackFrame) {
        StackTraceRecovery.recoverStackTrace(exception, continuation)
    } else {
        exception
    }
    return ExceptionHolder(recovered)
}
