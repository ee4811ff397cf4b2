package com.example

/**
 * Represents an optional value. A value can be present or not.
 */
abstract class OptionalValue<out T> {

    abstract fun getOrNull(): T?

    abstract val value: T

    /**
     * of maps null to the shared NoneOption and any non-null value to a new Wrapper.
     */
    companion object {
        /**
         * Returns the [NoneOption] instance or a wrapper containing [value].
         */
        fun <T> of(value: T?): OptionalValue<T> = value?.let { Wrapper(value) } ?: NoneOption
    }
}
