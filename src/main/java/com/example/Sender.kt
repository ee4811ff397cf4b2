/*
 * Contravariant in T, so a Sender of a supertype accepts narrower values.
 */
package com.example

internal interface Sender<in T> {
    fun awaitReceive(): Any

    fun resume(value: T)

    fun tryResume(value: T, otherOp: uoa.c?): Marker2
}
