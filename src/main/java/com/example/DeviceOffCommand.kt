package com.example

import java.io.Serializable

class DeviceOffCommand : Serializable {

    /**
     * Reading offOnStatus before it is assigned throws UninitializedPropertyAccessException.
     */
    @io4("o_o_s")
    lateinit var offOnStatus: ToggleState

}
