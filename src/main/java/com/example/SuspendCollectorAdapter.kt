/*
 * Adapts collector to FlowCollector2, forwarding each emitted value to its w.
 */
package com.example

internal class SuspendCollectorAdapter<T>(
    private val collector: oma<in T>,
) : FlowCollector2<T> {
    override suspend fun emit(value: T) {
        collector.w(value)
    }
}
