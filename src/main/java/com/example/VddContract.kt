package com.example

import okio.BufferedSink
import okio.BufferedSource

/**
 * A device value (VDD) as the transport reads and writes it: the data identifier (address) at the
 * ECU with logical address id, and its byte layout.
 */
interface VddContract {
    val name: String
    val address: Int
    val id: Short
    fun readFrom(source: BufferedSource)
    fun writeTo(sink: BufferedSink)
}
