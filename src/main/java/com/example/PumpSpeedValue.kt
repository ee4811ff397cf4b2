package com.example

import com.google.gson.annotations.SerializedName as io4
import java.io.Serializable

/**
 * Stored under the short keys mi, ma and d; every value defaults to zero.
 */
class PumpSpeedValue(
    @io4("mi")
    var min: Int = 0,
    @io4("ma")
    var max: Int = 0,
    @io4("d")
    var delta: Int = 0
) : Serializable
