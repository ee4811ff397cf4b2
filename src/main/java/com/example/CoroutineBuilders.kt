package com.example

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

fun CoroutineScope.launch(
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    val newContext = newCoroutineContext(context)
    // A lazy coroutine does not run the block until it is started or joined. Any other start mode
    // runs it right away.
    val coroutine = if (start.isLazy) {
        LazyCoroutine(newContext, block)
    } else {
        LoggingCoroutineHandler(newContext, dispatchImmediately = true)
    }
    // The coroutine acts as both the receiver of the block and its completion.
    coroutine.start(start, coroutine, block)
    return coroutine
}

/**
 * Set the context of the current coroutine to
 * the given [context] and calls the specified suspending [block] with the given context.
 * The resulting value is returned.
 */
suspend fun <T> withContext(
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T
): T {
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldContext = uCont.context
        val newContext = oldContext + context
        // Throws before the block runs if the combined context's job is already cancelled.
        ensureActive(newContext)
        // FAST PATH #1 -- new context is the same as the old one
        if (newContext === oldContext) {
            val coroutine = ResumableContinuation(newContext, uCont)
            return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
        }
        // FAST PATH #2 -- the new dispatcher is the same as the old one (something else changed)
        if (newContext[ContinuationInterceptor] == oldContext[ContinuationInterceptor]) {
            val coroutine = mla(newContext, uCont)
            // Run the block with the thread context of the new context, restoring it afterwards
            val oldValue = updateThreadContext(newContext, null)
            try {
                return@suspendCoroutineUninterceptedOrReturn coroutine.startUndispatchedOrReturn(coroutine, block)
            } finally {
                restoreThreadContext(newContext, oldValue)
            }
        }
        // SLOW PATH -- use new dispatcher
        val coroutine = DispatchedCoroutine(newContext, uCont)
        // Links to the parent job so that cancellation propagates between them.
        coroutine.initParentJob()
        block.startCoroutineCancellable(coroutine, coroutine)
        // Returns the result if it is already available, otherwise the suspension marker.
        coroutine.getResult()
    }
}
