/*
 * Runs a scoped coroutine that is also a channel, forwarding channel calls to the wrapped channel.
 * Cancellation is tied to both: cancelling cancels the channel and then the coroutine, while close
 * only closes the channel.
 */
package com.example

import java.util.concurrent.CancellationException

import kotlinx.coroutines.JobCancellationException

internal open class ChannelCoroutine<E>(
    parentContext: CoroutineContext2,
    val channel: CoroutineChannel<E>,
    initParentJob: Boolean
) : ScopedCoroutine<Unit>(parentContext, initParentJob), CoroutineChannel<E> by channel {
    override fun cancelInternal(cause: Throwable) {
        // The channel and the coroutine both receive this same converted exception.
        val exception = toCancellationException(cause)
        channel.cancel(exception)
        cancelCoroutine(exception)
    }

    override fun close(cause: Throwable?): Boolean {
        return channel.close(cause)
    }

    final override fun cancel(cause: CancellationException?) {
        // A null cause becomes a JobCancellationException that names this coroutine as its job.
        val exception = cause ?: JobCancellationException(cancellationExceptionMessage(), null, this)
        cancelInternal(exception)
    }

    override fun invokeOnClose(handler: (Throwable?) -> Unit) { channel.invokeOnClose(handler) }

    override suspend fun send(element: E) {
        channel.send(element)
    }

    override fun offer(element: E): Boolean {
        return channel.offer(element)
    }

    override fun isClosedForSend(): Boolean {
        return channel.isClosedForSend()
    }

    override suspend fun receiveCatching(): ChannelResult<E> {
        return channel.receiveCatching()
    }
}
