/*
 * Base coroutine context element whose key is supplied through the constructor.
 */
package com.example

import kotlin.coroutines.CoroutineContext

internal abstract class AbstractCoroutineElement(override val key: CoroutineContext.Key<*>) : CoroutineContext.Element
