/*
 * Builds sets from varargs. optimizeReadOnlySet returns emptySet() for size 0 and a one-element
 * set for size 1. For any larger size it returns the receiver itself.
 */
package com.example

public fun <T> emptySet(): Set<T> { return saa.a }

public fun <T> mutableSetOf(vararg elements: T): Set<T> {
    val set = LinkedHashSet<T>(aba.d(elements.size))
    caa.F(elements, set)
    return set
}

public fun <T> Set<T>.optimizeReadOnlySet(): Set<T> {
    return when (size) {
        0 -> emptySet()
        1 -> dba.c(iterator().next())
        else -> this
    }
}

public fun <T> setOf(vararg elements: T): Set<T> { return if (elements.size > 0) caa.L(elements) else emptySet() }

public fun <T> linkedSetOf(vararg elements: T): Set<T> {
    val set = LinkedHashSet<T>()
    caa.q(elements, set)
    return set
}
