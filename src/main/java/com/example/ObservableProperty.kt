/*
 * Property delegate holding one value, where shouldChange can reject each write and afterChange
 * runs after every accepted one.
 */
package com.example

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

abstract class ObservableProperty<V> constructor(
        initialValue: V
) : ReadWriteProperty<Any?, V> {

    private var value: V = initialValue

    abstract fun afterChange(property: KProperty<*>, oldValue: V, newValue: V)

    open fun shouldChange(property: KProperty<*>, oldValue: V, newValue: V ): Boolean = true

    override fun getValue(thisRef: Any?, property: KProperty<*>): V = value

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: V) {
        val oldValue = this.value
        // A rejected write keeps the old value and skips afterChange.
        if (!shouldChange(property, oldValue, value)) {
            return
        }
        // Stored first, so the property already reads the new value inside afterChange.
        this.value = value
        afterChange(property, oldValue, value)
    }
}
