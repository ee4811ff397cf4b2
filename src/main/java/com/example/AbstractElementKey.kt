package com.example

import com.example.ElementContext.Element
import com.example.ElementContext.Key

/**
 * Key for elements of type [E] derived from a base key: it matches itself and the topmost key
 * of that base, and narrows elements with [safeCast].
 */
abstract class AbstractElementKey<B : Element, E : B>(
    baseKey: Key<B>,
    private val safeCast: (element: Element) -> E?
) : Key<E> {
    // A key built on another element key shares that key's topmost key.
    private val topElementKey: Key<*> =
        if (baseKey is AbstractElementKey<*, *>) baseKey.topElementKey else baseKey

    /**
     * Matches this key or the topmost base key only; intermediate keys in the chain never match.
     */
    public fun matchesKey(key: Key<*>): Boolean = (key === this) || (topElementKey === key)

    /**
     * Returns null when the element is not an E.
     */
    fun castElement(element: Element): E? = safeCast(element)
}
