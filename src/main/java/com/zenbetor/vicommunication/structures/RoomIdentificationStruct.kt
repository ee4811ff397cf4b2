package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/***
 * Raumidentifikationsnummer um einen Heizkreis direkt oder indirekt über die Funktion Raumtemperatur Zuordnung einem Raum zuzuordnen
 */
class RoomIdentificationStruct : Struct() {
    /**
     * One unsigned byte holds the room identification number.
     */
    var identification by Unsigned8()
}
