/*
 * Pairs a Throwable with a volatile int handled flag; markHandled sets it from 0 to 1 by
 * compare-and-set and returns true only for the call that succeeds.
 */
package com.example

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

open class ExceptionHolder(val cause: Throwable, handled: Boolean = false) {
    @Volatile
    private var _handled = if (handled) 1 else 0
    val isHandled: Boolean get() = _handled != 0

    fun markHandled() = handledUpdater.compareAndSet(this, 0, 1)

    override fun toString(): String = "$classSimpleName[$cause]"

    companion object {
        val handledUpdater = AtomicIntegerFieldUpdater.newUpdater(ExceptionHolder::class.java, "_handled")
    }
}
