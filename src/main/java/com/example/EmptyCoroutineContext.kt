/*
 * Stands for an empty coroutine context: lookups find nothing, folds return the initial value
 * unchanged, and removing a key changes nothing.
 */
package com.example

import java.io.Serializable

internal object EmptyCoroutineContext : CoroutineContext, Serializable {
    override fun <E : Element> get(key: Key<E>): E? = null
    override fun <R> fold(initial: R, operation: (R, Element) -> R): R = initial
    /**
     * Adding any context to the empty one yields that context unchanged.
     */
    override fun plus(context: CoroutineContext): CoroutineContext = context
    override fun minusKey(key: Key<*>): CoroutineContext = this
    override fun hashCode(): Int = 0
    override fun toString(): String = "EmptyCoroutineContext"
}
