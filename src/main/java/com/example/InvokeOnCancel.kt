package com.example

/**
 * Cancel handler that invokes [handler] on cancellation.
 */
internal class InvokeOnCancel(
    private val handler: CompletionHandler
) : CancelHandler() {
    /**
     * cause is passed through unchanged and may be null.
     */
    override fun invoke(cause: Throwable?) { handler.invoke(cause) }

    override fun toString(): String = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}
