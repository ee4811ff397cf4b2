package com.example

/**
 * The circuit that supplies a room: none, the direct heating circuit or one of the four mixer circuits.
 */
enum class SupplyType {
    NOTHING,
    DIRECT_HEATING_CIRCUIT,
    MIXER_ONE_CIRCUIT,
    MIXER_TWO_CIRCUIT,
    MIXER_THREE_CIRCUIT,
    MIXER_FOUR_CIRCUIT
}

/** The operating modes (heating, cooling, …) a supply channel serves. */
data class SupplyUnion(var channel: Set<OperatingMode>)
