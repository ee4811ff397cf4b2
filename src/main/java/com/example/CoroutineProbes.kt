package com.example

import kotlin.coroutines.Continuation

// Probe points; by default they do nothing and hand the continuation back unchanged.
public fun <T> probeCoroutineCreated(completion: Continuation<T>): Continuation<T> {
    // Callers continue with whatever is returned, so returning completion itself leaves behaviour
    // unchanged.
    return completion
}

internal fun probeCoroutineResumed(frame: Continuation<*>) {
}

internal fun probeCoroutineFrame(frame: Continuation<*>) {
}
