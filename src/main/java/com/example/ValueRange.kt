package com.example

import com.google.gson.annotations.SerializedName as io4

import java.io.Serializable

/**
 * Fields stay zero until deserialization or callers assign them.
 */
class ValueRange(@field:io4("index") val index: Int) : Serializable {
    @io4("s")
    var factor = 0.0

    @io4("l")
    var lowerBound = 0

    @io4("b")
    var upperBound = 0
}

typealias ZoneLimits = ValueRange
