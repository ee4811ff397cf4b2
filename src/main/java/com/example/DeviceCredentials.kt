/*
 * Serializable pair of strings that Gson maps to short JSON keys, both empty by default.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class DeviceCredentials : Serializable {

    @SerializedName("g_c_s")
    var deviceCode: String = ""

    @SerializedName("g_c_p")
    var deviceName: String = ""
}
