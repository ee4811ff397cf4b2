/*
 * Wraps a consumer once; a consumer that is already wrapped is returned unchanged.
 */
package com.example

@Suppress("UNCHECKED_CAST")
fun <T> Consumer<out T>.delayed(): Consumer<T> =
    if (this !is DelayedWrapper<*>) DelayedWrapper(this) else this as Consumer<T>
