/*
 * A read-only String property delegate that returns the value of the first entry in
 * map["structure"] whose name matches any of the given names.
 */
package com.example

import kotlin.reflect.KProperty

class StructureValueDelegate {

    private val map: Map<String, Any?>
    private val names: Array<out String>

    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any, property: KProperty<*>) : String {
        // Fails if structure is not an iterable of maps, throws NoSuchElementException when no
        // entry matches, and throws IllegalArgumentException when the matching entry has no value.
        // For names ("a", "b"), the first entry named a or b wins.
        return requireNotNull((map["structure"] as Iterable<Map<String, String>>)
                .first { names.contains(it["name"]) }["value"])
    }

    constructor(map: Map<String, Any?>, vararg names: String) {
        this.map = map
        this.names = names
    }
}
