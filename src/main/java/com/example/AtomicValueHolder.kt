/*
 * Stream interface whose current value can be read, written, or replaced through compareAndSet.
 */
package com.example

interface AtomicValueHolder<T> : ValueStream<T>, MutableStream<T> {
    fun compareAndSet(expect: T, update: T): Boolean

    override var value: T
}
