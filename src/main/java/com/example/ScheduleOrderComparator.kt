/*
 * Orders HeatingCircuitConfig items by index; items of any other type make the cast throw.
 */
package com.example

class ScheduleOrderComparator<T> : Comparator<T> {
    override fun compare(p1: T, p2: T) = compareValues(
        (p1 as HeatingCircuitConfig).index,
        (p2 as HeatingCircuitConfig).index
    )
}
