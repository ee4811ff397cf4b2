package com.example

/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toIntOrNull(): Int? {
    return toIntOrNull(10)
}


/**
 * Parses the string as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * [radix] is used to interpret the string as a representation of a number in that radix.
 */
fun String.toIntOrNull(radix: Int): Int? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Int

    val firstChar = this[0]
    // Characters below '0' include '+' and '-'; any other makes the string invalid.
    if (firstChar < '0') { // Possible leading "+" or "-"
        if (length == 1) return null

        start = 1
        if (firstChar == '-') {
            isNegative = true
            // Digits accumulate as a negative value because Int.MIN_VALUE has no positive
            // counterpart.
            limit = Int.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -Int.MAX_VALUE
        } else
            return null
    } else {
        start = 0
        isNegative = false
        limit = -Int.MAX_VALUE
    }

    // For radix 36 this is -2147483647 / 36 = -59652323, a bound that needs no division by the
    // actual radix.
    val limitForMaxRadix = (-Int.MAX_VALUE) / 36 // limit when radix = 36
    var limitBeforeMul = limitForMaxRadix

    var result = 0
    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        // A negative digit marks a character invalid for this radix.
        if (digit < 0) return null
        // Below this bound, multiplying by radix may overflow; the exact bound limit / radix is
        // computed once, on first crossing.
        if (result < limitBeforeMul) {
            // Narrow the limit to the actual radix the first time it is reached
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = limit / radix
            if (result < limitBeforeMul) return null
        }

        result *= radix
        // Tests result - digit >= limit without the subtraction, which could overflow; limit +
        // digit cannot, as digit is non-negative.
        if (result < limit + digit)
            return null

        result -= digit
    }

    // Negation stays in range, since unsigned or plus-signed input is bounded by -Int.MAX_VALUE.
    return if (isNegative) result else -result
}


/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toLongOrNull(): Long? {
    return toLongOrNull(10)
}


/**
 * Parses the string as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * [radix] is used to interpret the string as a representation of a number in that radix.
 */

fun String.toLongOrNull(radix: Int): Long? {
    checkRadix(radix)

    val length = this.length
    if (length == 0) return null

    val start: Int
    val isNegative: Boolean
    val limit: Long

    val firstChar = this[0]
    if (firstChar < '0') { // Possible leading "+" or "-"
        if (length == 1) return null

        start = 1
        if (firstChar == '-') {
            isNegative = true
            limit = Long.MIN_VALUE
        } else if (firstChar == '+') {
            isNegative = false
            limit = -Long.MAX_VALUE
        } else
            return null
    } else {
        start = 0
        isNegative = false
        limit = -Long.MAX_VALUE
    }

    // Here -Long.MAX_VALUE / 36 = -256204778801521550; otherwise this mirrors the Int version.
    val limitForMaxRadix = (-Long.MAX_VALUE) / 36 // limit when radix = 36
    var limitBeforeMul = limitForMaxRadix

    var result = 0L
    for (i in start until length) {
        val digit = digitOf(this[i], radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            // Narrow the limit to the actual radix the first time it is reached
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = limit / radix
            if (result < limitBeforeMul) return null
        }

        result *= radix
        if (result < limit + digit)
            return null

        result -= digit
    }

    return if (isNegative) result else -result
}
