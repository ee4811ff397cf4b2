package com.example

/**
 * The electrical wiring schemes of the energy management's wiring screens, and the parts their
 * drawings show.
 */
enum class WiringScheme {
    A2, C1, C2, C3, Z1, Z3;

    enum class WiringLegend { RCR, HEAT_PUMP, HOUSEHOLD, INVERTER, METER, PCC }
}
