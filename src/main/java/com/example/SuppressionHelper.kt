/*
 * Attaches one throwable to another as suppressed by invoking Throwable.addSuppressed through
 * reflection, looked up once when SuppressedMethodHolder initializes.
 */
package com.example

import java.lang.reflect.Method

open class SuppressionHelper {

    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        // If no matching method was found, nothing is attached and no error is raised.
        SuppressedMethodHolder.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createStrategy(): SuppressionStrategy = DefaultSuppressionStrategy()

    object SuppressedMethodHolder {
        @JvmField
        val addSuppressedMethod: Method?

        init {
            val methods = Throwable::class.java.methods

            addSuppressedMethod = methods.find {
                it.name == "addSuppressed" &&
                        it.parameterTypes.single() == Throwable::class.java
            }

            methods.find { it.name == "getSuppressed" }
        }
    }
}
