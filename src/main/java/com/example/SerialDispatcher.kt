package com.example

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * A coroutine dispatcher that hands every dispatched block over to a [DeferredRunnableQueue].
 */
class SerialDispatcher : CoroutineDispatcher() {

    private val taskQueue = DeferredRunnableQueue()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        taskQueue.dispatch(context, block)
    }

    /**
     * Main.immediate tells whether the caller is off the main thread; on it, the queue's blocked
     * state decides.
     */
    override fun isDispatchNeeded(context: CoroutineContext): Boolean {
        return if (Dispatchers.Main.immediate.isDispatchNeeded(context)) {
            true // Always dispatch when not running on the main thread
        } else {
            // Otherwise dispatch only while the queue is not blocked
            !taskQueue.isBlocked
        }
    }
}
