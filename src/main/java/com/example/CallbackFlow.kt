/*
 * Runs a producer block through ChannelFlowBuilder and, after the block returns normally, requires
 * that the producer channel is already closed for sending. create rebuilds the same block as a new
 * CallbackFlow whenever the context, capacity or overflow policy is changed.
 */
package com.example

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope

class CallbackFlow<T>(
    @JvmField val block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext = EmptyCoroutineContext,
    capacity: Int = Channel.BUFFERED,
    onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
) : ChannelFlowBuilder<T>(block, context, capacity, onBufferOverflow) {
    override suspend fun collectTo(scope: ProducerScope<T>) =
        super.collectTo(scope).also {
            // If the block returned while the channel was still open for sending, check throws
            // IllegalStateException and the collection fails.
            check(scope.isClosedForSend) { "'awaitClose { yourCallbackOrListener.cancel() }' should be used in the end of callbackFlow block.\n" +
                "Otherwise, a callback/listener may leak in case of external cancellation.\n" +
                "See callbackFlow API documentation for the details." }
        }
    override fun create(context: CoroutineContext, capacity: Int, onBufferOverflow: BufferOverflow): ChannelFlow<T> =
        CallbackFlow(block, context, capacity, onBufferOverflow)
}
