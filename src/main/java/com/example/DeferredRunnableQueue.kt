/*
 * Holds runnables and runs them in order, but only while the queue is finished or not paused. It
 * starts paused, so nothing runs until resume or finish. Each enqueue, resume and finish tries to
 * drain what is pending.
 */
package com.example

import android.annotation.SuppressLint
import java.util.ArrayDeque
import java.util.Queue
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

class DeferredRunnableQueue {

    private val pending: Queue<Runnable> = ArrayDeque()
    private var finished = false
    /**
     * Guards against re-entry: a runnable that enqueues during a drain only adds to the queue, and
     * the outer loop runs it.
     */
    private var draining = false
    private var paused = true

    val isBlocked: Boolean
        get() = finished || !paused

    @SuppressLint("WrongThread")
    fun dispatch(context: CoroutineContext, runnable: Runnable) {
        val dispatcher: CoroutineDispatcher = Dispatchers.Main.immediate

        // Posts to the main dispatcher when off the main thread or when running is allowed; it
        // enqueues inline only on the main thread while the queue is holding.
        if (dispatcher.isDispatchNeeded(context) || isBlocked) {
            dispatcher.dispatch(context) { enqueue(runnable) }
        } else enqueue(runnable)
    }

    fun drain() {
        if (draining)
            return

        try {
            draining = true

            while (pending.isNotEmpty() && isBlocked)
                pending.poll()?.run()
        } finally {
            draining = false
        }
    }

    fun enqueue(runnable: Runnable) {
        check(pending.offer(runnable)) { "cannot enqueue any more runnables" }

        drain()
    }

    fun finish() {
        finished = true

        drain()
    }

    fun pause() {
        paused = true
    }

    fun resume() {
        // Resuming twice does nothing. Resuming a finished queue that is still paused throws
        // IllegalStateException.
        if (!paused)
            return

        check(!finished) { "Cannot resume a finished dispatcher" }

        paused = false

        drain()
    }


}
