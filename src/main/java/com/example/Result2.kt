/*
 * Inline wrapper keeping either a success value directly or a Failure holding a throwable, in one
 * untyped field. isSuccess, isFailure and exceptionOrNull all decide by checking whether that
 * field is a Failure.
 */
package com.example

import java.io.Serializable

@JvmInline
value class Result<out T>(@Suppress("PropertyName") @PublishedApi internal val value: Any?) : Serializable {

    val isSuccess: Boolean get() = value !is Failure

    val isFailure: Boolean get() = value is Failure

    fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    override fun toString(): String =
        when (value) {
            is Failure -> value.toString()
            else -> "Success($value)"
        }

    companion object

    /**
     * Failures compare equal when their exceptions are equal, so two Results wrapping equal
     * exceptions are equal.
     */
    @PublishedApi
    internal class Failure(val exception: Throwable) : Serializable {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            return other is Failure && exception == other.exception
        }

        override fun hashCode(): Int {
            return exception.hashCode()
        }

        override fun toString(): String {
            return "Failure($exception)"
        }
    }

}
