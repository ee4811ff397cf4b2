/*
 * Wraps a nullable value: null becomes None, anything else Some.
 */
package com.example

fun <T : Any> T?.toOptional(): Optional<T> {
    return if (this == null) {
        None
    } else Some(this)
}
