/*
 * Converts hex text into Short values, two digits each, and converts them back to zero-padded
 * uppercase hex.
 */
package com.example

import java.util.Locale

object HexUtils {

    fun parse(s: String?): List<Short>? = s
        ?.chunked(2)
        ?.map { it.toInt(16).toShort() }


    fun format(bytes: List<Short>): String = bytes
        .joinToString(separator = "") { b -> b.toString(16).padStart(2, '0') }
        .uppercase(Locale.getDefault())

}
