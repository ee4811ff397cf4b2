/*
 * Encodes a string as UTF-8 bytes. A first loop copies the leading ASCII run byte for byte. A
 * second loop encodes the rest as one to four bytes per character and writes '?' for any unpaired
 * surrogate.
 */
package com.example

fun String.commonAsUtf8ToByteArray(): ByteArray {
    // Four bytes per char is an upper bound, since a surrogate pair takes two chars for four
    // bytes, so no index can overflow.
    val out = ByteArray(length * 4)
    var j = 0
    var i = 0
    val len = length
    while (i < len) {
        val c = this[i]
        if (c.toInt() < 0x80) {
            out[j++] = c.toByte()
        } else {
            // Leaves i at the first non-ASCII char, where the general loop takes over.
            break
        }
        i++
    }
    while (i < len) {
        val c = this[i]
        if (c.toInt() < 0x80) {
            out[j++] = c.toByte()
        } else {
            if (c.toInt() < 0x800) {
                // Two-byte form for U+0080 to U+07FF; for example, 'é' (0xE9) becomes C3 A9.
                out[j++] = (0xC0 or (c.toInt() shr 6)).toByte()
                out[j++] = (0x80 or (c.toInt() and 0x3f)).toByte()
            } else if (c in '\uD800'..'\uDFFF') {
                // Only a high surrogate followed by a low surrogate forms a pair; a lone or
                // reversed surrogate becomes one '?'.
                if (!(c.toInt() <= 0xDBFF && len > i + 1 && this[i + 1] in '\uDC00'..'\uDFFF')) {
                    out[j++] = '?'.toByte()
                } else {
                    // Combine the surrogate pair into one code point
                    val cp = (c.toInt() shl 10) + this[++i].toInt() - 56613888
                    // For example, the pair D83D DE00 gives cp 0x1F600, which is written as F0 9F
                    // 98 80.
                    out[j++] = (0xF0 or (cp shr 18)).toByte()
                    out[j++] = (0x80 or (cp shr 12 and 0x3F)).toByte()
                    out[j++] = (0x80 or (cp shr 6 and 0x3F)).toByte()
                    out[j++] = (0x80 or (cp and 0x3F)).toByte()
                }
            } else {
                // Other BMP chars take three bytes; for example, '€' (0x20AC) becomes E2 82 AC.
                out[j++] = (0xE0 or (c.toInt() shr 12)).toByte()
                out[j++] = (0x80 or (c.toInt() shr 6 and 0x3f)).toByte()
                out[j++] = (0x80 or (c.toInt() and 0x3f)).toByte()
            }
        }
        i++
    }
    // Trims the array to the bytes actually written; an empty string yields an empty array.
    return out.copyOf(j)
}
