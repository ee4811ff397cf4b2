/*
 * Cancellation callback that removes the given list node whenever it is invoked, whatever the
 * cause.
 */
package com.example

internal class RemoveOnCancelHandler(
    private val job: ListNode
) : CancellationCallback() {
    override fun onCancelled(cause: Throwable?) {
        job.remove()
    }

    override fun invoke(cause: Throwable?) {
        onCancelled(cause)
    }

    override fun toString() = "RemoveOnCancel[$job]"
}
