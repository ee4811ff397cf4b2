/*
 * Abstract list node that can also be invoked with an optional Throwable, and that declares
 * handleError for subclasses.
 */
package com.example

internal abstract class CancelHandler : ListNode(), (Throwable?) -> Unit {
    abstract fun handleError(error: Throwable?)
}
