package com.example

/**
 * Checks on the energy meter's wiring scheme.
 */
object ElectricalWiring {
    /** The wiring is complete once a scheme is chosen. */
    fun isComplete(option: ElectricalWiringOption): Boolean = option != ElectricalWiringOption.NOTHING
}
