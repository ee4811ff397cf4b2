package com.example

import com.google.gson.annotations.SerializedName as io4
import java.io.Serializable

class ReserveChargeSettings : Serializable {
    @io4("r_c")
    var reserveCharge: Int = 0
    @io4("b_b")
    var backupBoxInstalled: Boolean = false

    /**
     * Produces plain text of both fields, e.g. "reserveCharge 20 backupBoxInstalled true".
     */
    override fun toString(): String {
        return "reserveCharge " + reserveCharge + " backupBoxInstalled " + backupBoxInstalled
    }
}
