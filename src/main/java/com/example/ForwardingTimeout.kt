/*
 * Wraps an okio Timeout and forwards the deadline and timeout getters and setters, plus
 * throwIfReached, to a delegate that can be swapped at any time.
 */
package com.example

import java.io.InterruptedIOException
import java.util.concurrent.TimeUnit
import okio.Timeout

open class ForwardingTimeout(delegate: Timeout) : Timeout() {
    var delegate: Timeout = delegate
        private set

    /**
     * All later forwarded calls go to the new delegate; the wrapper itself is returned for
     * chaining.
     */
    fun replaceDelegate(delegate: Timeout): ForwardingTimeout {
        this.delegate = delegate; return this
    }

    /**
     * The delegate's own result is returned, so chained calls continue on the delegate rather than
     * on this wrapper.
     */
    override fun clearDeadline(): Timeout = delegate.clearDeadline()
    override fun clearTimeout(): Timeout = delegate.clearTimeout()
    override fun deadlineNanoTime() = delegate.deadlineNanoTime()
    override fun deadlineNanoTime(deadlineNanoTime: Long) = delegate.deadlineNanoTime(deadlineNanoTime)
    override fun hasDeadline() = delegate.hasDeadline()
    @Throws(InterruptedIOException::class)
    override fun throwIfReached() = delegate.throwIfReached()
    override fun timeout(timeout: Long, unit: TimeUnit) = delegate.timeout(timeout, unit)
    override fun timeoutNanos() = delegate.timeoutNanos()
}
