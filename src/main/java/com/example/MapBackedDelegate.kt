package com.example

import kotlin.reflect.KProperty

/**
 * Reads the entry of the map's "structure" list whose [key] field is [name] (by default its
 * "name"), as [T]; a missing entry throws.
 */
class MapBackedDelegate<T>(
    private val map: Map<String, Any?>,
    private val name: String,
    private val constructor: (Map<String, Any?>) -> T,
    private val key: String = "name"
) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any, property: KProperty<*>): T =
        constructor((map["structure"] as Iterable<Map<String, Any?>>).first { it[key] == name })
}
