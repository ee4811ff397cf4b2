/*
 * Buffer helpers for zero padding, bitwise merging and width-chosen writes, plus String truncation
 * and "[a:b]" range parsing.
 */
package com.example

import java.util.BitSet

fun RequestBodyBuffer.padToSize(size: Int) {
    // Pads only when short; e.g. size 10 on a 6-byte buffer passes four zero bytes to e0.
    if (this.size() < size) {
        this.e0(ByteArray((size - this.size()).toInt()))
    }
}

fun String.truncate(lenght: Int): String =
        if (this.length > lenght) {
            this.substring(0, lenght)
        } else {
            this
        }

fun RequestBodyBuffer.mergeBits(newBytes: RequestBodyBuffer) {
    val bits = BitSet.valueOf(this.A())
    // No set bits takes newBytes as is; otherwise the bits are ORed, and toByteArray drops
    // trailing zero bytes.
    if (bits.isEmpty) {
        this.e0(newBytes.A())
    } else {
        val newBits = BitSet.valueOf(newBytes.A())
        bits.or(newBits)
        this.e0(bits.toByteArray())
    }
}

fun parseBracketPair(value: String): Pair<String, String>? {
    // Lazy groups take the first bracketed pair: "[1.5:20]" gives ("1.5", "20").
    val matchResult = Regex("\\[(.*?):(.*?)]").find(value)
    if (matchResult == null) {
        return null
    } else {
        return Pair(matchResult.groupValues[1], matchResult.groupValues[2])
    }
}

fun String.parseFloatRange(): ClosedFloatingPointRange<Float>? {
    parseBracketPair(this)?.let { return it.first.toFloat()..it.second.toFloat() }
    return null
}

fun String.parseLongRange(): LongRange? {
    parseBracketPair(this)?.let { return LongRange(it.first.toLong(), it.second.toLong()) }
    return null;
}

fun RequestBodyBuffer.writeValue(value: Int, bitLength: Int): RequestBodyBuffer {
    // bitLength 12 calls A0; 0 or 33 throws IllegalStateException.
    when (bitLength) {
        in 1..8 -> this.j0(value)
        in 9..16 -> this.A0(value)
        in 17..32 -> this.r0(value)
        else -> error("Invalid arg")
    }
    return this
}
