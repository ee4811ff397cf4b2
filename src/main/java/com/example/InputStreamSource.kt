/*
 * Adapts a blocking InputStream to Source by reading straight into the sink's last segment, after
 * checking the timeout. Each call fills at most that segment's free space, so it may return fewer
 * bytes than requested.
 */
package com.example

import java.io.IOException
import java.io.InputStream

class InputStreamSource constructor(
    private val input: InputStream,
    private val timeout: Timeout
) : Source {
    override fun read(sink: Buffer, byteCount: Long): Long {
        if (byteCount == 0L) return 0
        require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
        
        try {
            timeout.throwIfReached()
            val tail = sink.writableSegment(1)
            val maxToCopy = Math.min(byteCount, (Segment.SIZE - tail.limit).toLong()).toInt()
            val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
            if (bytesRead == -1) {
                // At end of stream, an empty tail segment that writableSegment just added is
                // unlinked and recycled, so the buffer keeps no empty segment.
                if (tail.pos == tail.limit) {
                    sink.head = tail.pop()
                    SegmentPool.recycle(tail)
                }
                return -1
            }
            tail.limit += bytesRead
            sink.size += bytesRead.toLong()
            return bytesRead.toLong()
        } catch (e: AssertionError) {
            if (e.isAndroidGetsocknameError) throw IOException(e)
            throw e
        }
    }

    override fun close() = input.close()

    override fun timeout(): Timeout = timeout

    override fun toString(): String = "source($input)"
}
