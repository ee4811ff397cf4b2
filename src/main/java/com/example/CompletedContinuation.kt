/*
 * Holds the result of a resumed continuation with optional cancel handlers, an idempotent-resume
 * token and a cancellation cause.
 */
package com.example

internal data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: CancelHandler? = null,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null
) {
    /**
     * A state counts as cancelled exactly when a cause has been recorded.
     */
    val isCancelled: Boolean get() = cancelCause != null

    // Invokes cancelHandler if it is there and onCancellation if it is there
    fun callOnCancellation(cont: CancellableContinuationImpl<*>, cause: Throwable) {
        // The handler runs before onCancellation, and both get the same cause.
        cancelHandler?.let { cont.callCancelHandler(it, cause) }
        onCancellation?.let { cont.callOnCancellation(it, cause) }
    }
}
