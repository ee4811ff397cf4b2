/*
 * Keeps one ThreadContext per thread: get lazily creates and stores mainThread() on a thread's
 * first read, or after clear.
 */
package com.example

internal object CoroutineContextHolder {

    private val contextHolder: ThreadLocal<ThreadContext?> = ThreadLocal()

    fun get() = contextHolder.run {
        get() ?: mainThread().also { set(it) }
    }

    fun clear() {
        contextHolder.set(null)
    }

    fun set(context: ThreadContext) {
        contextHolder.set(context)
    }
}
