/*
 * Holds setpoint and time-to-live values plus their fallback counterparts under short Gson keys.
 * All default to zero, and toString prints the four values.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SetpointConfig : Serializable {
    @SerializedName("s_p")
    var setpoint: Int = 0
    @SerializedName("t_t_l")
    var timeToLive: Int = 0
    @SerializedName("f_b")
    var fallbackSetpoint: Int = 0
    @SerializedName("f_b_t")
    var fallbackTimeToLive: Int = 0

    override fun toString(): String {
        return "setpo $setpoint timeToLife $timeToLive fallb $fallbackSetpoint fallbTimeToLife $fallbackTimeToLive"
    }
}
