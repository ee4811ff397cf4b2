/*
 * Calls qca.a.a with both throwables unless they are equal.
 */
package com.example

fun Throwable.addSuppressed(exception: Throwable) {
    if (this != exception) {
        qca.a.a(this, exception)
    }
}
