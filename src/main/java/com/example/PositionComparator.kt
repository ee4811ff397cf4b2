/*
 * Orders InverterSelfTest items by identifier; items of any other type make the cast throw.
 */
package com.example

class PositionComparator<T> : Comparator<T> {
    override fun compare(p1: T, p2: T) = compareValues(
        (p1 as InverterSelfTest).identifier,
        (p2 as InverterSelfTest).identifier
    )
}
