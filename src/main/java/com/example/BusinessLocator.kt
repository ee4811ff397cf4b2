package com.example

import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out one shared instance of a stateless helper class (such as a mapper), created on first
 * request through its no-argument constructor.
 */
object BusinessLocator {
    private val instances = ConcurrentHashMap<Class<*>, Any>()

    @Suppress("UNCHECKED_CAST")
    fun <T> get(type: Class<T>): T =
        instances.getOrPut(type) { type.getDeclaredConstructor().newInstance() as Any } as T
}
