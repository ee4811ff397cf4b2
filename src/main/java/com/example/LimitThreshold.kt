/*
 * Serializable voltage threshold entry that Gson maps through the short keys in its annotations.
 * SwitchVoltageSettings is another name for the same type.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class LimitThreshold : Serializable {

    /**
     * Position of this entry, 0 by default.
     */
    @SerializedName("i")
    var index: Int = 0

    /**
     * Switch On Voltage [V]
     */
    @SerializedName("s_on_v")
    var switchOnVoltage: Double = 0.0

    /**
     * Switch Off Voltage [V]
     */
    @SerializedName("s_off_v")
    var switchOffVoltage: Double = 0.0
}

typealias SwitchVoltageSettings = LimitThreshold
