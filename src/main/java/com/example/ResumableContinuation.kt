/*
 * Runs a scoped coroutine and hands its final state back to a stored caller continuation, using
 * recoverResult. afterCompletion resumes the caller through the intercepted, cancellable path,
 * while afterResume resumes it directly; debugging sees the caller as the next stack frame.
 */
package com.example

internal open class ResumableContinuation<in T>(context: CoroutineContext,
                                  @JvmField val continuation: Continuation<T>)
    : ScopedCoroutine<T>(context, true)
    , CoroutineStackFrame{

    final override fun getCallerFrame(): CoroutineStackFrame? = continuation as? CoroutineStackFrame
    final override fun getStackTraceElement(): StackTraceElement? = null
    final override val isResumed: Boolean get() = true

    val parent: Job? get() = parentContext[Job]

    override fun afterCompletion(state: Any?) {
        // Completion may happen elsewhere, so resume through the intercepted continuation.
        continuation.intercepted().resumeCancellableWith(recoverResult(state, continuation))
    }

    override fun afterResume(state: Any?) {
        continuation.resumeWith(recoverResult(state, continuation))
    }
}
