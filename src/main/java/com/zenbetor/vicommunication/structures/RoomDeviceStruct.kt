package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/***
 * Raumgeräteidentifikation des Fernbedienen zur Zuordnung zu einem Raum.
 */
class RoomDeviceStruct : Struct() {
    /**
     * One unsigned byte identifies the room device.
     */
    var value by Unsigned8()
}
