/*
 * A property delegate that rebuilds the list on every read, passing each map under the "structure"
 * key to the given constructor; nothing is cached.
 */
package com.example

import kotlin.reflect.KProperty

class MapBackedListDelegate<T>(private val map: Map<String, Any?>, private val constructor: (Map<String, Any?>) -> T) {
    @Suppress("UNCHECKED_CAST")
    operator fun getValue(thisRef: Any, property: KProperty<*>): List<T> {
        return (map["structure"] as Iterable<Map<String, Any>>).map(constructor)
    }
}
