/*
 * Joins a set of strings with single spaces and ignores the attribute name; an empty set gives an
 * empty string.
 */
package com.example

object SpaceJoiner : StringFormatter<Set<String>> {
    override fun format(attributeName: String, value: Set<String>): String {
        return value.joinToString(" ")
    }
}
