package com.example

import java.io.Serializable

/**
 * The energy meter an EMCU is set up with: its bus address and bus.
 */
class EmcuCommunicationParameter : Serializable {
    var busAddress: Int = 0
    var busType: BusType2 = BusType2.OWN_BUS

    /** A meter is configured once it has a bus address on a bus other than the EMCU's own. */
    fun isConfigured(): Boolean = busAddress != 0 && busType != BusType2.OWN_BUS
}
