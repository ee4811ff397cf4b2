/*
 * Compresses bytes with a java.util.zip.Deflater into a buffered downstream sink. write feeds the
 * deflater one source segment at a time and calls deflate, which drains compressed output into the
 * sink's buffer until the deflater asks for more input. flush drains with a sync flush, and close
 * finishes the stream first.
 */
package com.example

import java.util.zip.Deflater

class DeflaterSink (
  val sink: BufferedSink,
  private val deflater: Deflater
) : Sink {

  constructor(sink: Sink, deflater: Deflater) : this(sink.buffered(), deflater)

  private var closed = false

  override fun write(source: Buffer, byteCount: Long) {
    checkOffsetAndCount(source.size(), 0, byteCount)
    var byteCount2 = byteCount

    while (byteCount2 > 0L) {
      val head = source.head!!

      val toDeflate = minOf(byteCount2, (head.limit - head.pos).toLong()).toInt()
      deflater.setInput(head.data, head.pos, toDeflate)

      deflate(false)

      // The source bytes are consumed only after deflate has read them, and a fully read head
      // segment is recycled.
      source.setSize(source.size() - toDeflate)
      head.pos += toDeflate

      if (head.pos == head.limit) {
        source.head = head.pop()
        SegmentPool.recycle(head)
      }

      byteCount2 -= toDeflate.toLong()
    }
  }

  fun deflate(syncFlush: Boolean) {
    val buffer = sink.buffer()
    while (true) {
      val s = buffer.writableSegment(1)

      // Room left in the segment's 8192-byte array
      val deflated = if (syncFlush) {
        deflater.deflate(s.data, s.limit, 8192 - s.limit, Deflater.SYNC_FLUSH)
      } else {
        deflater.deflate(s.data, s.limit, 8192 - s.limit)
      }

      if (deflated > 0) {
        s.limit += deflated
        buffer.setSize(buffer.size() + deflated)
        sink.emitCompleteSegments()
      } else if (deflater.needsInput()) {
        // If the segment taken for output got no bytes, it is removed so the buffer keeps no empty
        // segment.
        if (s.pos == s.limit) {
          buffer.head = s.pop()
          SegmentPool.recycle(s)
        }
        return
      }
    }
  }

  override fun flush() {
    deflate(true)
    sink.flush()
  }

  fun finish() {
    deflater.finish()
    deflate(false)
  }

  override fun close() {
    if (closed) return

    // Finish, end and sink close each run even if an earlier step fails; the first error is
    // rethrown after closed is set.
    var thrown: Throwable? = null
    try {
      finish()
    } catch (e: Throwable) {
      thrown = e
    }

    try {
      deflater.end()
    } catch (e: Throwable) {
      if (thrown == null) thrown = e
    }

    try {
      sink.close()
    } catch (e: Throwable) {
      if (thrown == null) thrown = e
    }

    closed = true
    if (thrown != null) throw thrown
  }

  override fun timeout(): Timeout {
    return sink.timeout()
  }

  override fun toString(): String {
    return "DeflaterSink($sink)"
  }
}
