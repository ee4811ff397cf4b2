package com.example

/**
 * The wiring schemes of the energy meter; NOTHING until one is chosen.
 */
enum class ElectricalWiringOption {
    NOTHING, A2, C1, C2, C3, Z1, Z3;

    companion object {
        /** A scheme over EEBUS reaches the heat pump and the EEBUS devices. */
        fun isSupported(scheme: ElectricalWiringOption): Boolean = WiringSchemeSetup.requiresEebusConnection(scheme)

        /** C3 is the scheme with an additional energy meter. */
        fun isMeterCompatible(scheme: ElectricalWiringOption): Boolean = scheme == C3
    }
}
