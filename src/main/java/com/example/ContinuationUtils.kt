package com.example

/**
 * Marker value compared by identity only, so it cannot collide with any ordinary value.
 */
val UNDEFINED = Symbol("UNDEFINED")

@JvmField
val REUSABLE_CLAIMED = Symbol("REUSABLE_CLAIMED")

/**
 * Resumes this continuation with [result].
 *
 * A [DispatchedContinuation] is dispatched when its dispatcher needs it. Otherwise it is queued on the
 * current thread's event loop when that loop is already running unconfined, or run right away on it.
 * In that last case, if the [Job] of its context is no longer active, the continuation is resumed with
 * the job's cancellation exception instead of [result].
 *
 * @param result the value of the result to resume the coroutine with.
 * @param onCancellation the optional handler passed along with the resumed state.
 */
internal fun <T> Continuation<T>.resumeCompilerForC2(result: Result<T>, onCancellation: ((cause: Throwable) -> Unit2)? = null) {
    if (this is DispatchedContinuation) {
        val state = result.toState(onCancellation)
        if (dispatcher.isDispatchNeeded(context)) {
            _state = state
            resumeMode = 1
            dispatcher.dispatch(context, this)
        } else {
            CoroutineDebug.assertionsEnabled()
            val eventLoop = CoroutineContextHolder.get()
            if (eventLoop.isUnconfinedLoopActive) {
                _state = state
                resumeMode = 1
                eventLoop.dispatchUnconfined(this)
            } else {
                // Registers this resume as a use of the loop; the finally block always releases
                // it, even if the resume throws.
                eventLoop.incrementUseCount(true)
                try {
                   var handled = false
                    // The block yields true only if the job is inactive and the continuation was
                    // resumed with its cancellation exception. A null (no Job) or false result
                    // leaves handled false.
                    context[Job]?.let { job ->
                        if (!job.isActive) {
                            val cause = job.cancellationException
                            cancelCompletedResult(state, cause)
                            resumeWith(Result.failure(cause))
                            true
                        } else false
                    }.let{
                        handled = it?:false
                    }
                    if (!handled) {
                            val threadContext = context
                            // The thread context is installed only for the delegate's resume and
                            // restored in finally, even on failure.
                            val oldValue = updateThreadContext(threadContext, countOrElement)
                            try {
                                delegate.resumeWith(result)
                            } finally {
                                restoreThreadContext(threadContext, oldValue)
                            }
                        }
                    // Drains events queued by nested unconfined resumes before the loop use is
                    // released.
                    while (eventLoop.processUnconfinedEvent()) {}
                } catch (e: Throwable) {
                    // Throwables from this path go to handleFatalException and are not rethrown to
                    // the caller.
                    handleFatalException(e, null)
                } finally {
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    } else {
        resumeWith(result)
    }
}
