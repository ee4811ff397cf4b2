/*
 * Singleton read-only map with no entries, where every lookup misses and every view is empty.
 */
package com.example

import java.io.Serializable

public object EmptyMap : Map<Any?, Nothing>, Serializable {
    override val entries: Set<Map.Entry<Any?, Nothing>> get() = emptySet()
    override val keys: Set<Any?> get() = emptySet()
    override val values: Collection<Nothing> get() = emptyList()
    override val size: Int get() = 0
    override fun isEmpty(): Boolean = true
    override fun containsKey(key: Any?) = false
    /**
     * The value type is Nothing, so no caller can pass a real value here.
     */
    override fun containsValue(value: Nothing) = false
    override fun get(key: Any?): Nothing? = null
    /**
     * It equals any empty Map of any type, and hashCode 0 matches the hash of an entry set with no
     * entries.
     */
    override fun equals(other: Any?): Boolean = other is Map<*, *> && other.isEmpty()
    override fun hashCode(): Int = 0
    override fun toString(): String = "{}"
}
