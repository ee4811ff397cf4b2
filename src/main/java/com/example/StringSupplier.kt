/*
 * Functional interface, so a lambda that returns a Single<String> can implement it.
 */
package com.example

import io.reactivex.Single

fun interface StringSupplier {
    fun get(): Single<String>
}
