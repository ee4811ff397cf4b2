/*
 * A collector that ignores every emitted value, so a flow runs only for its side effects.
 */
package com.example

private object DiscardingCollector : FlowCollector2<Any?> {
    override suspend fun emit(value: Any?) {
    }
}
