package com.example

import com.google.gson.annotations.SerializedName as io4
import java.io.Serializable

/**
 * Implements Serializable, so any property added here must also be of a serializable type.
 */
class SyncSettings : Serializable {
    @io4("g_s")
    var secure: Boolean = false

    @io4("g_a")
    var appName: String = ""

    @io4("g_m")
    var model: String = ""

    @io4("g_g")
    var gateway: String = ""

    @io4("g_d_o")
    var dataOrigin: String = ""

    @io4("g_d_t")
    var dataTarget: String = ""
}
