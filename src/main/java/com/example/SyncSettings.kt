/*
 * Serializable settings holder whose fields Gson reads and writes under the short keys in
 * @SerializedName. When a key is missing from the JSON, the field keeps its default of false or an
 * empty string.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class SyncSettings : Serializable {
    @SerializedName("g_s")
    var secure: Boolean = false

    @SerializedName("g_a")
    var appName: String = ""

    @SerializedName("g_m")
    var model: String = ""

    @SerializedName("g_g")
    var gateway: String = ""

    @SerializedName("g_d_o")
    var dataOrigin: String = ""

    @SerializedName("g_d_t")
    var dataTarget: String = ""
}
