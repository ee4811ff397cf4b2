/*
 * A serializable pair of reserve charge level and backup box flag, mapped by Gson to the short
 * JSON keys r_c and b_b.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ReserveChargeSettings : Serializable {
    @SerializedName("r_c")
    var reserveCharge: Int = 0
    @SerializedName("b_b")
    var backupBoxInstalled: Boolean = false

    override fun toString(): String {
        return "reserveCharge " + reserveCharge + " backupBoxInstalled " + backupBoxInstalled
    }
}
