/*
 * Wraps a given CoroutineContext as a CoroutineScope, so anything launched from it runs with
 * exactly that context.
 */
package com.example

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope

class CoroutineScopeContext(private val context: CoroutineContext) : CoroutineScope {

    override val coroutineContext: CoroutineContext
        get() = context

    override fun toString(): String = "CoroutineScope(coroutineContext=$coroutineContext)"

}
