/*
 * Adds two operators on Flow2, each wrapping the upstream in a new flow that only wraps the
 * downstream collector when collect is called. Nothing runs until collection starts, and every
 * collect call collects the upstream again.
 */
package com.example

fun <T : Any> Flow2<T?>.filterNotNull(): Flow2<T> = FilterNotNullFlow(this)

fun <T : Any> Flow2<T>.onEach(action: suspend (T) -> Unit): Flow2<T> = OnEachFlow(this, action)

private class FilterNotNullFlow<T : Any>(private val upstream: Flow2<T?>) : Flow2<T> {
    override suspend fun collect(collector: FlowCollector2<T>) {
        upstream.collect(FilterNotNullCollector(collector))
    }

    private class FilterNotNullCollector<T : Any>(private val collector: FlowCollector2<T>) : FlowCollector2<T?> {
        override suspend fun emit(value: T?) {
            // Nulls are dropped without notice, and the check smart-casts value to T for the
            // downstream collector.
            if (value != null) {
                collector.emit(value)
            }
        }
    }
}

private class OnEachFlow<T : Any>(
    private val upstream: Flow2<T>,
    private val action: suspend (T) -> Unit
) : Flow2<T> {
    override suspend fun collect(collector: FlowCollector2<T>) {
        upstream.collect(OnEachCollector(collector, action))
    }

    private class OnEachCollector<T : Any>(
        private val collector: FlowCollector2<T>,
        private val action: suspend (T) -> Unit
    ) : FlowCollector2<T> {
        override suspend fun emit(value: T) {
            // The side effect runs before the value moves on, so an exception from action stops
            // that value from being emitted.
            action(value)
            collector.emit(value)
        }
    }
}
