/*
 * Gson-mapped description of a field: its path, raw string value, byte position, byte length and
 * bit position. toString shows only the raw value, in parentheses.
 */
package com.example

import com.google.gson.annotations.SerializedName

abstract class ByteFieldDescriptor<out Value> : AbstractNavigationTarget() {
    @SerializedName("path")
    lateinit var path: String

    @SerializedName("value")
    lateinit var rawValue: String

    override fun toString(): String = "($rawValue)"

    @SerializedName("byteposition")
    var bytePosition: Int = 0
    @SerializedName("bytelength")
    var byteLength: Int = 0
    @SerializedName("bitposition")
    var bitPosition: Int = 0
}
