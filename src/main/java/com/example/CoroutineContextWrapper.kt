/*
 * Wraps a Job2 as a non-atomic ScopedCoroutineContext whose toString shows the job's debug string,
 * tagged "New", when CoroutineDebug is enabled.
 */
package com.example

internal class CoroutineContextWrapper(override val job: Job2) : ScopedCoroutineContext {
    override val isAtomic: Boolean
        get() = false

    override fun toString(): String = if (CoroutineDebug.isDebugEnabled) job.toDebugString("New") else super.toString()
}
