package com.example

import java.io.Serializable

/**
 * The lower and upper limit of a setting at one index.
 */
class MinMaxLimit(val index: Int = 0) : Serializable {
    var min: Int = 0
    var max: Int = 0
}

/** The minimum and maximum flow temperature of heating circuit [MinMaxLimit.index]. */
typealias ZoneSettings = MinMaxLimit
