package com.example

import java.util.concurrent.locks.LockSupport

internal abstract class EventLoopDispatcher : EventLoopBase() {
    // Hands a delayed task over to the shared executor; the shared executor itself must never get here.
    fun dispatchDelayed(time: Long, block: TimedEventLoop.ScheduledTask) {
        if (CoroutineDebug.assertionsEnabled() && this === SharedExecutor) throw AssertionError()
        SharedExecutor.schedule(time, block)
    }

    // Wakes the loop's thread unless it is the calling thread.
    fun unparkThread() {
        val thread = thread
        if (Thread.currentThread() !== thread) {
            ParkingSupport.current()?.unpark(thread) ?: LockSupport.unpark(thread)
        }
    }

    // The thread this event loop runs on.
    abstract val thread: Thread
}
