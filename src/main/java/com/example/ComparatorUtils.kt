/*
 * Compares two values by a chain of selectors, treating null as smaller than any non-null value.
 */
package com.example

inline fun <T : Comparable<*>> compareNullable(a: T?, b: T?): Int {
    return when {
        // Identical references, two nulls included, compare equal.
        a === b -> 0
        a == null -> -1
        b == null -> 1
        else -> (a as Comparable<T>).compareTo(b)
    }
}

fun <T> compareBy(o1: T, o2: T, vararg selectors: (f: T) -> Comparable<*>): Int {
    // Throws IllegalArgumentException when no selector is passed.
    require(selectors.isNotEmpty())
    return compareBySelectors(o1, o2, selectors)
}

fun <T> compareBySelectors(o1: T, o2: T, selectors: Array<out (f: T) -> Comparable<*>>): Int {
    for (selector in selectors) {
        val result = compareNullable(selector(o1), selector(o2))
        // The first nonzero result wins: comparing by name then age, equal names let age decide.
        if (result != 0) return result
    }
    return 0
}

@Suppress("UNCHECKED_CAST")
fun <T : Comparable<T>> naturalOrder(): Comparator<T> = NaturalOrderComparator as Comparator<T>
