package com.example

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

// Emits each value to the downstream collector in [context] without dispatching.
class UndispatchedFlowCollector<T>(
    collector: FlowCollector<T>,
    val context: CoroutineContext
) : FlowCollector<T> {
    /**
     * Thread context elements are computed once here and reused for every emitted value.
     */
    val threadContext = context.threadContextElements()
    val collectContext: (suspend (T) -> Unit) = { value -> collector.emit(value) }

    override suspend fun emit(value: T) = withContextUndispatched(context, value, threadContext, collectContext)
}
