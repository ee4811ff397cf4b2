package com.example

/**
 * A throwable that can create a copy of itself.
 */
interface ThrowableCopier<T> where T : Throwable, T : ThrowableCopier<T> {
    /**
     * Returns a new throwable of the same type T, which the self-referencing bound enforces.
     */
    fun copy(): T
}
