/*
 * Cancels a consumable channel. A null cause or a CancellationException is passed through as it
 * is, and any other failure is wrapped as the cause of a new cancellation exception.
 */
package com.example

import java.util.concurrent.CancellationException

internal fun ConsumableChannel<*>.cancelChannel(exceptionalCause: Throwable?) {
    val cause = when {
        exceptionalCause == null -> null
        exceptionalCause is CancellationException -> exceptionalCause
        else -> CancellationExceptions.create("Channel was consumed, consumer had failed", exceptionalCause)
    }
    this.cancel(cause)
}
