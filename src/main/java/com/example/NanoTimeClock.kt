package com.example

object NanoTimeClock : TimestampSource() {
    /**
     * nanoTime is monotonic and only meaningful as a difference, never as wall-clock time.
     */
    override fun getTimestamp(): Long =
        System.nanoTime()
}
