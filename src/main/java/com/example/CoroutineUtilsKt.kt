/*
 * Cancellation helpers: two register an invokeOnCancellation handler wrapping a disposable or a
 * linked-list node, and one obtains a CancellableContinuationImpl for this continuation.
 */
package com.example

import kotlin.coroutines.Continuation

internal fun attachCancelHandler(`$this$attachCancelHandler`: CancellableContinuation<*>, handler: DisposableHandle) {
    `$this$attachCancelHandler`.invokeOnCancellation(DisposeOnCancel(handler))
}

internal fun <T> Continuation<T>.getOrCreateCancellableContinuation(): CancellableContinuationImpl<T> {
    if (this !is ResumeContinuation) {
        return CancellableContinuationImpl(this, 2)
    } else {
        // A ResumeContinuation's reusable instance is returned only when resetStateReusable
        // succeeds; with none, or on failure, a new one wraps this with argument 2.
        val reusable = this.reusable() ?: return CancellableContinuationImpl(this, 2)
        return if (reusable.resetStateReusable()) reusable else CancellableContinuationImpl(this, 2)
    }
}

internal fun attachOnCancel(
    `$this$attachOnCancel`: CancellableContinuation<*>,
    handle: LockFreeLinkedListNode
) {
    `$this$attachOnCancel`.invokeOnCancellation(RemoveOnCancelHandler(handle))
}
