package com.example

import com.google.gson.annotations.SerializedName as JsonKey
import java.io.Serializable

class DeviceCredentials : Serializable {

    /**
     * Both values default to empty strings, so the no-argument constructor yields a usable object.
     */
    @JsonKey("g_c_s")
    var deviceCode: String = ""

    @JsonKey("g_c_p")
    var deviceName: String = ""
}
