package com.example

import kotlin.coroutines.CoroutineContext

/**
 * Scope for new coroutines; builders such as [launch] are extensions on it.
 */
public interface CoroutineScope {
    /**
     * The context of this scope.
     */
    public val coroutineContext: CoroutineContext
}
