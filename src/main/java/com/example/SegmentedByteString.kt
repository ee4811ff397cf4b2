/*
 * Presents bytes spread over several arrays as one RequestBody. A read first finds the segment
 * holding a position with SegmentSearchKt.segment. It then maps the position through directory:
 * the previous cumulative end gives the segment's logical start, and the second half of directory
 * gives its start inside its own array. base64, hex, toString and convertedCopy flatten into one
 * array first. writeTo instead hands array ranges to the buffer as segments, and equals, hashCode
 * and rangeEquals walk the segments in place.
 */
package com.example

// directory holds the cumulative end offset of each segment, followed by each segment's start position in its array
class SegmentedByteString(@Transient val segments: Array<ByteArray>, @Transient val directory: IntArray) : RequestBody(RequestBody.EMPTY.data) {

    override fun getByte(pos: Int): Byte {
        // Total size is the last cumulative end, so any pos outside 0 until size fails here.
        Util.checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        val segment = SegmentSearchKt.segment(this, pos)
        // With segments of 3 and 5 bytes, directory starts [3, 8, ...]; pos 4 falls in segment 1,
        // whose logical start is 3, so the index is 1 plus that segment's array start.
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun convertedCopy(): RequestBody {
        return asByteString().convertedCopy()
    }

    override fun base64(): String {
        return asByteString().base64()
    }

    override fun base64Url(): String {
        return asByteString().base64Url()
    }

    override fun digest(algorithm: String): RequestBody {
        return Digests.digest(this, algorithm)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        // Equality is by content against any RequestBody; a size mismatch returns false before any
        // byte is compared.
        return (other is RequestBody) && other.size() == size() && rangeEquals(0, other, 0, size())
    }

    override fun hashCode(): Int {
        // Zero means not yet computed, so content whose hash is 0 is recomputed on every call.
        val cached = cachedHashCode()
        if (cached != 0) {
            return cached
        }
        val segmentCount = segments.size
        var s = 0
        var segmentOffset = 0
        var result = 1
        while (s < segmentCount) {
            var pos = directory[segmentCount + s]
            val nextSegmentOffset = directory[s]
            val data = segments[s]
            // The loop end is in array coordinates: segment length plus the segment's start in its
            // array.
            val limit = (nextSegmentOffset - segmentOffset) + pos
            while (pos < limit) {
                // Folds bytes in logical order from 1 with result*31 + byte, the same formula
                // java.util.Arrays.hashCode applies to the flattened bytes.
                result = (result * 31) + data[pos]
                pos++
            }
            segmentOffset = nextSegmentOffset
            s++
        }
        setCachedHashCode(result)
        return result
    }

    override fun hex(): String {
        return asByteString().hex()
    }

    override fun toByteArray(): ByteArray {
        return flatten()
    }

    override fun toString(): String {
        return asByteString().toString()
    }

    override fun writeTo(buffer: RequestBodyBuffer, offset: Int, byteCount: Int) {
        var pos = offset
        val endIndex = offset + byteCount
        // The segment is found once for offset and then advanced by one per pass, since each pass
        // ends at a segment boundary or endIndex.
        var segment = SegmentSearchKt.segment(this, offset)
        while (pos < endIndex) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentSize = directory[segment] - segmentOffset
            val segmentPos = directory[segments.size + segment]
            // Clips the piece to the nearer of the segment's end and endIndex: with segment ends 3
            // and 8, offset 2 and byteCount 4, the first pass takes 1 byte and the second 3.
            val count = Math.min(endIndex, segmentSize + segmentOffset) - pos
            val start = (pos - segmentOffset) + segmentPos
            val data = segments[segment]
            // The new segment wraps the existing array range, so these bytes are not copied here.
            val newSegment = Segment(data, start, start + count, true, false)
            val head = buffer.head
            // An empty buffer gets a one-node circular list pointing to itself; otherwise the node
            // is pushed after head.prev, the tail.
            if (head == null) {
                newSegment.prev = newSegment
                newSegment.next = newSegment
                buffer.head = newSegment
            } else {
                head.prev!!.push(newSegment)
            }
            pos += count
            segment++
        }
        // The buffer's size is raised by the full count once, after every piece is linked.
        buffer.setSize(buffer.size() + byteCount)
    }

    /**
     * Copies each segment's range in order into one array of size() bytes.
     */
    fun flatten(): ByteArray {
        val result = ByteArray(size())
        val segmentCount = segments.size
        var s = 0
        var resultPos = 0
        var segmentOffset = 0
        while (s < segmentCount) {
            val segmentPos = directory[segmentCount + s]
            val nextSegmentOffset = directory[s]
            val data = segments[s]
            val count = nextSegmentOffset - segmentOffset
            data.copyInto(result, resultPos, segmentPos, segmentPos + count)
            resultPos += count
            s++
            segmentOffset = nextSegmentOffset
        }
        return result
    }

    fun asByteString(): RequestBody {
        return RequestBody(flatten())
    }

    /**
     * Reading index segments.size - 1 means an instance with no segments throws here.
     */
    override fun internalSize(): Int {
        return directory[segments.size - 1]
    }

    override fun rangeEquals(offset: Int, other: RequestBody, otherOffset: Int, byteCount: Int): Boolean {
        // Only this side's range is checked; the other body's bounds are left to its own
        // rangeEquals.
        if (offset < 0 || offset > size() - byteCount) {
            return false
        }
        var otherPos = otherOffset
        val endIndex = byteCount + offset
        var segment = SegmentSearchKt.segment(this, offset)
        var pos = offset
        while (pos < endIndex) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentSize = directory[segment] - segmentOffset
            val segmentPos = directory[segments.size + segment]
            val count = Math.min(endIndex, segmentSize + segmentOffset) - pos
            // Each piece is checked by the other body against this segment's array range, so
            // segment boundaries never split a comparison.
            if (!other.rangeEquals(otherPos, segments[segment], segmentPos + (pos - segmentOffset), count)) {
                return false
            }
            otherPos += count
            pos += count
            segment++
        }
        return true
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        // Both ranges are checked up front, so the loop never indexes outside either array.
        if (offset < 0 || offset > size() - byteCount || otherOffset < 0 || otherOffset > other.size - byteCount) {
            return false
        }
        var otherPos = otherOffset
        val endIndex = byteCount + offset
        var segment = SegmentSearchKt.segment(this, offset)
        var pos = offset
        while (pos < endIndex) {
            val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
            val segmentSize = directory[segment] - segmentOffset
            val segmentPos = directory[segments.size + segment]
            val count = Math.min(endIndex, segmentSize + segmentOffset) - pos
            if (!Util.arrayRangeEquals(segments[segment], segmentPos + (pos - segmentOffset), other, otherPos, count)) {
                return false
            }
            otherPos += count
            pos += count
            segment++
        }
        return true
    }
}
