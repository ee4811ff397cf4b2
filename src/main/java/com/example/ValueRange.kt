/*
 * Gson-serializable index-keyed record of a factor and two integer bounds, also reachable under
 * the ZoneLimits alias.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class ValueRange(@field:SerializedName("index") val index: Int) : Serializable {
    @SerializedName("s")
    var factor = 0.0

    @SerializedName("l")
    var lowerBound = 0

    @SerializedName("b")
    var upperBound = 0
}

typealias ZoneLimits = ValueRange
