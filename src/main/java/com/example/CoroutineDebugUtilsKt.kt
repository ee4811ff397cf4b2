/*
 * Debug string helpers: simple class name, identity hash in hex, and a continuation label that
 * ResumeContinuation supplies itself while others get toString plus hash.
 */
package com.example

import kotlin.coroutines.Continuation

internal fun Any.getSimpleClassName(): String {
    return this::class.java.simpleName
}

internal fun Any.getIdentityHash(): String {
    return Integer.toHexString(System.identityHashCode(this))
}

internal fun Continuation<*>.continuationToString(): String {
    return when (this) {
        is ResumeContinuation -> toString()
        else -> {
            // If toString throws, the label falls back to the full class name plus the identity
            // hash.
            runCatching { "${toString()}@${getIdentityHash()}" }.fold(
                onSuccess = { it },
                onFailure = { _ -> "${this::class.java.name}@${getIdentityHash()}" }
            )
        }
    }
}
