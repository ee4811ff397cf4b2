package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * A Class which holds the instant room size and nitro oxide values.
 */
class ThermalSettings : ThermalBase() {

    /**
     * Both values share the Struct.Unsigned16Divid10 codec, so both have the same range and
     * resolution.
     */
    var instantRoomSize: Double by Unsigned16Divid10()
    var nitroOxide: Double by Unsigned16Divid10()
}
