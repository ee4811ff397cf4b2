package com.example

/** The names the app's code gives the optional value: Optional, Some (a present value) and None. */
typealias Optional<T> = OptionalValue<T>

typealias Some<T> = Wrapper<T>

typealias None = NoneOption

/**
 * A present OptionalValue.
 */
data class Wrapper<out T>(override val value: T) : OptionalValue<T>() {
    override val orNull: T? get() = value
}
