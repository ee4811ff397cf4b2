/*
 * Lazy value that runs its initializer on the first read of value, caches the result and then
 * drops the initializer.
 */
package com.example

import java.io.Serializable

internal class SafeLazy2<out T>(initializer: Supplier2<T>)
    : Lazy<T>, Serializable {
    private var initializer: Supplier2<T>? = initializer

    /**
     * The UninitializedValue sentinel marks "not computed yet", so an initializer that returns
     * null still counts as computed.
     */
    private var storedValue: Any? = UninitializedValue

    override val value: T get() {
        if (storedValue == UninitializedValue) {
            storedValue = initializer!!()
            // Clearing the initializer frees whatever it captured once the value is stored.
            initializer = null
        }
        @Suppress("UNCHECKED_CAST")
        return storedValue as T
    }

    override fun isInitialized(): Boolean = storedValue !== UninitializedValue

    /**
     * toString never triggers initialization.
     */
    override fun toString(): String =
        if (isInitialized()) value.toString() else "Lazy value not initialized yet."

}
