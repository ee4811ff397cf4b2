/*
 * Holds a heating configuration that Gson reads and writes under short JSON keys and that is also
 * Java Serializable. Every field has a default, so keys missing from the JSON leave the default
 * value in place. HeatingMode accepts either its constant name or a numeric string.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class HeatingConfig(
    @SerializedName(value = "b")
    var schedule: BusType2? = null,
    @SerializedName(value = "r")
    var remoteControl: RemoteControl? = null,
    @SerializedName(value = "p")
    var pumpSetting: Int = 0,
    @SerializedName(value = "ba")
    var boostDuration: Int = 0,
    @SerializedName(value = "ft")
    var frostTemperature: Int = 0,
    @SerializedName(value = "rtc")
    var roomTempCorrection: Int = 0,
    @SerializedName(value = "i")
    var programIndex: Int = 0,
    @SerializedName(value = "mct")
    var heatingMode: HeatingMode = HeatingMode.NORMAL_CENTRAL_HEATING,
    @SerializedName(value = "rt")
    var inputSettings: RegulationMode = RegulationMode.NOTHING

) : Serializable {
    /**
     * This enum has no SerializedName annotations, so Gson matches it by constant name only.
     */
    enum class RemoteControl {
        NOTHING,
        REMOTE_CONTROL_ONE,
        REMOTE_CONTROL_TWO,
        REMOTE_CONTROL_THREE,
        REMOTE_CONTROL_FOUR,
        REMOTE_CONTROL_FIVE,
        REMOTE_CONTROL_SIX,
        REMOTE_CONTROL_SEVEN,
        REMOTE_CONTROL_EIGHT,
        REMOTE_CONTROL_NINE
    }

    enum class HeatingMode {
        /**
         * Because of the alternate value, the JSON value "0" also reads as NORMAL_CENTRAL_HEATING.
         * On writing, Gson always uses the name, not the number.
         */
        @SerializedName(value = "NORMAL_CENTRAL_HEATING", alternate = ["0"])
        NORMAL_CENTRAL_HEATING,

        @SerializedName(value = "UNDER_FLOOR_CENTRAL_HEATING", alternate = ["1"])
        UNDER_FLOOR_CENTRAL_HEATING,

        @SerializedName(value = "SWIMMING_POOL", alternate = ["2"])
        SWIMMING_POOL,

        @SerializedName(value = "BASEBOARD", alternate = ["3"])
        BASEBOARD,

        @SerializedName(value = "RADIATOR", alternate = ["4"])
        RADIATOR,

        @SerializedName(value = "RADIANT_UNDERFLOOR_HEATING", alternate = ["5"])
        RADIANT_UNDERFLOOR_HEATING,

        @SerializedName(value = "SNOWMELT", alternate = ["6"])
        SNOWMELT,

        @SerializedName(value = "AIR_HANDLER", alternate = ["7"])
        AIR_HANDLER,

        @SerializedName(value = "FAN_COIL", alternate = ["8"])
        FAN_COIL
    }

}
