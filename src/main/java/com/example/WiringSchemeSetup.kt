package com.example

/** What writing a wiring scheme to the storage needs. */
object WiringSchemeSetup {
    /** Every scheme but A2 (which drops EEBUS) wires the storage to its partner over EEBUS. */
    fun requiresEebusConnection(wiringScheme: ElectricalWiringOption): Boolean =
        wiringScheme != ElectricalWiringOption.A2 && wiringScheme != ElectricalWiringOption.NOTHING
}
