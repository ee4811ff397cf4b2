/*
 * Gson-serializable holder for an off/on ToggleState stored under key "o_o_s", also aliased as
 * OffOnStatusModel.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class DeviceOffCommand : Serializable {

    @SerializedName("o_o_s")
    lateinit var offOnStatus: ToggleState

}

typealias OffOnStatusModel = DeviceOffCommand
