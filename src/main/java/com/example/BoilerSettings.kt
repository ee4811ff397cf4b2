/*
 * Holds five temperature offsets, each defaulting to 0.0, that Gson reads and writes under short
 * JSON keys; renaming a property keeps the wire format, but changing an annotation does not.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BoilerSettings : Serializable {
    @SerializedName(value = "r_h_t_o")
    var roomHeatingTargetOffset: Double = 0.0

    @SerializedName(value = "r_c_t_o")
    var roomCoolingTargetOffset: Double = 0.0

    @SerializedName(value = "d_h_w_t_o")
    var dhwTargetOffset: Double = 0.0

    @SerializedName(value = "c_h_b_t_o")
    var heatingBoilerTargetOffset: Double = 0.0

    @SerializedName(value = "c_c_b_t_o")
    var coolingBoilerTargetOffset: Double = 0.0
}

/**
 * TemperatureOffsets is only another name for the same class, so both names are interchangeable.
 */
typealias TemperatureOffsets = BoilerSettings
