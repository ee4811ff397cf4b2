/*
 * Set construction helpers: newBuilder hands out a SetBuilder typed as a MutableSet, and build
 * casts it back, calls its build and returns the builder itself.
 */
@file:JvmName("SetBuilders")

package com.example

@Suppress("NOTHING_TO_INLINE")
inline fun <E> build(builder: MutableSet<E>): Set<E> {
    // The cast throws ClassCastException for any MutableSet that newBuilder did not create.
    val setBuilder = builder as SetBuilder<E>
    setBuilder.build()
    return setBuilder
}

@Suppress("NOTHING_TO_INLINE")
inline fun <E> newBuilder(): MutableSet<E> {
    return SetBuilder()
}

fun <T> singleton(value: T): Set<T> = java.util.Collections.singleton(value)
