/*
 * Orders comparables in descending order by swapping the arguments, and reversed() returns
 * NaturalOrderComparator.
 */
package com.example

private object ReverseComparator: Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>) = b.compareTo(a)
    override fun reversed() = NaturalOrderComparator
}
