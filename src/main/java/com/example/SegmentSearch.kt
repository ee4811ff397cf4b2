package com.example

/**
 * Returns the match index, or -(insertion point) - 1 when absent. For example, searching [3, 7]
 * for 5 gives -2.
 */
fun IntArray.binarySearch(element: Int, fromIndex: Int, toIndex: Int): Int {
    var low = fromIndex
    var high = toIndex - 1
    while (low <= high) {
        // Parsed as (low + high) ushr 1, and the unsigned shift stays correct if the sum overflows
        // Int.
        val mid = low + high ushr 1
        val midVal = this[mid]
        if (midVal < element) {
            low = mid + 1
        } else {
            if (midVal <= element) return mid
            high = mid - 1
        }
    }
    return -low - 1
}

fun SegmentedByteString.segment(pos: Int): Int {
    // Search for the segment index by the given byte position...
    val pos = pos + 1
    val i = directory.binarySearch(pos, 0, segments.size)

    // ...returning the index if it was an exact match (non-negative number)...
    if (i >= 0) return i
    // ...or the binary complement of the insertion point otherwise, which is
    // the index of the segment that contains the given byte position.
    return i.inv()
}
