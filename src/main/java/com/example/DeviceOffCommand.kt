package com.example

import com.google.gson.annotations.SerializedName as io4

import java.io.Serializable

class DeviceOffCommand : Serializable {

    /**
     * Reading offOnStatus before it is assigned throws UninitializedPropertyAccessException.
     */
    @io4("o_o_s")
    lateinit var offOnStatus: ToggleState

}

typealias OffOnStatusModel = DeviceOffCommand
