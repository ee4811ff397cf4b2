package com.example

import kotlin.reflect.KProperty

/**
 * Represents a property.
 * @param T - An owner type.
 * @param V - Value type.
 * @property accessor - Accessor for the current property.
 */
interface Property<T, out V> : KProperty<V>, (T) -> V {
    val accessor: Accessor<T, V>

    /**
     * getter
     *
     * @param receiver
     * @return property value
     */
    operator fun get(receiver: T): V

    /**
     * Both a KProperty getter and a plain function, so it can be invoked directly on an owner.
     */
    interface Accessor<in T, out V> : KProperty.Getter<V>, (T) -> V
}
