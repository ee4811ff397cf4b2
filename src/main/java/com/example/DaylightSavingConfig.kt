/*
 * Daylight saving settings that Gson maps to one- and two-letter JSON keys; everything is off or
 * zero until set.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DaylightSavingConfig : Serializable {
    @SerializedName("e")
    var enabled: Boolean = false

    @SerializedName("sd")
    var startDelay: Int = 0

    @SerializedName("sm")
    var startMode: Int = 0

    @SerializedName("ed")
    var endDelay: Int = 0

    @SerializedName("em")
    var endMode: Int = 0
}
