/*
 * Supplies timestamps from System.nanoTime, a monotonic counter with an arbitrary origin, so its
 * readings only mean something as differences.
 */
package com.example

object NanoTimeClock : TimestampSource() {
    override val timestamp: Long
        get() = System.nanoTime()
}
