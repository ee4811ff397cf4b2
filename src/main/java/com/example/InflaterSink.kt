package com.example

import java.io.Closeable
import java.util.zip.Inflater

/**
 * Inflates raw deflate data in place: the compressed content of a buffer is replaced by its
 * inflated form.
 */
internal class InflaterSink(
  private val resetBeforeInflate: Boolean
) : Closeable {
  private val compressedBytes = RequestBodyBuffer()
  /**
   * The true argument selects raw deflate data, with no zlib header or checksum.
   */
  private val inflater = Inflater(true)
  private val source = rxa(compressedBytes, inflater)

  fun inflate(buffer: RequestBodyBuffer) {
    // Input from an earlier call must be fully consumed before new data is accepted.
    require(compressedBytes.size == 0L)

    // Start from a fresh inflater state for this call when requested.
    if (resetBeforeInflate) {
      inflater.reset()
    }

    compressedBytes.o0(buffer)
    compressedBytes.q0(UShort.MAX_VALUE.toInt())

    // For example, 100 bytes read earlier plus 40 new gives 140; looping stops once the inflater
    // has read all 140.
    val totalBytesIn = inflater.bytesRead + compressedBytes.size
    do {
      source.a(buffer, Long.MAX_VALUE)
    } while (inflater.bytesRead < totalBytesIn)
  }

  override fun close() {
    source.close()
  }
}
