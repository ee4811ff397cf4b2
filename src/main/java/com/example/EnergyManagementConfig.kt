package com.example

/** The energy management's wiring configuration: the schemes its wiring screen offers. */
object EnergyManagementConfig {
    object WiringSchemes {
        /** Every wiring scheme but the none yet chosen. */
        fun all(): List<ElectricalWiringOption> = ElectricalWiringOption.values().filter { it != ElectricalWiringOption.NOTHING }
    }
}
