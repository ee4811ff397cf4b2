/*
 * Computes a value lazily. The first read runs the initializer and publishes the result with a
 * compare-and-set on field b; later reads return the stored value without touching the
 * initializer. UninitializedValue marks the empty state, so a null result still counts as
 * initialized.
 */
package com.example

import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class SafeLazy<T>(
        initializer: () -> T) : Lazy<T>,
                          Serializable {
        @Volatile private var initializer: (() -> T)? = initializer
        // The field name is looked up by VALUE_UPDATER.
        @Volatile private var b: Any? = UninitializedValue

        override fun isInitialized(): Boolean = b !== UninitializedValue

        override val value: T
                get() {
                        val cached = b
                        if (cached !== UninitializedValue) {
                                @Suppress("UNCHECKED_CAST")
                                return cached as T
                        }

                        val typedValue = initializer
                        if (typedValue != null) {
                                val newValue = typedValue()
                                // If another thread has already published, the compare-and-set
                                // fails and this thread's result is discarded; the return below
                                // then gives the winner's value. Concurrent first reads can
                                // therefore run the initializer more than once.
                                if (VALUE_UPDATER.compareAndSet(this, UninitializedValue, newValue)) {
                                        initializer = null
                                        return newValue
                                }
                        }
                        @Suppress("UNCHECKED_CAST")
                        return b as T
                }

        /**
         * Checks isInitialized first, so toString never triggers the initializer.
         */
        override fun toString(): String =
                if (isInitialized()) value.toString() else "Lazy value not initialized yet."

        companion object {
                private val VALUE_UPDATER =
                        AtomicReferenceFieldUpdater.newUpdater(
                                SafeLazy::class.java,
                                Any::class.java,
                                "b"
                        )
        }
}
