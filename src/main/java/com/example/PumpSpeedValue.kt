/*
 * Holds pump speed min, max and delta, which Gson reads and writes under short keys.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class PumpSpeedValue(
    @SerializedName("mi")
    var min: Int = 0,
    @SerializedName("ma")
    var max: Int = 0,
    @SerializedName("d")
    var delta: Int = 0
) : Serializable
