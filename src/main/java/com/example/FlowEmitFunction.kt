/*
 * Exposes FlowCollector.emit as a plain function taking the collector, value and continuation.
 */
package com.example

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

@Suppress("UNCHECKED_CAST")
val emitFunction: Function3<FlowCollector<Any>, Any, Continuation<Unit>, Any?> =
    FlowCollector<Any>::emit as Function3<FlowCollector<Any>, Any, Continuation<Unit>, Any?>
