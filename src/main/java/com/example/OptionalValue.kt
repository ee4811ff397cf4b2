package com.example

/**
 * Represents an optional value. A value can be present or not.
 */
abstract class OptionalValue<out T> {

    @JvmName("valueOrNull")
    fun getOrNull(): T? = value

    fun orNull(): T? = value

    fun toNullable(): T? = value

    abstract val value: T?

    abstract val orNull: T?

    /**
     * of maps null to the shared NoneOption and any non-null value to a new Wrapper.
     */
    companion object {
        /**
         * Returns the [NoneOption] instance or a wrapper containing [value].
         */
        fun <T> of(value: T?): OptionalValue<T> = value?.let { Wrapper(value) } ?: NoneOption

        fun <T> toOptional(value: T?): OptionalValue<T> = of(value)
    }
}

/** The value or null, for destructuring (`{ (value) -> }`). */
operator fun <T> OptionalValue<T>.component1(): T? = value
