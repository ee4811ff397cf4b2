/*
 * Holds a result together with a callback that receives the cancellation cause.
 */
package com.example

internal data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: ((cause: Throwable) -> Unit)
)
