package com.example

/**
 * The fuel cell's target operation mode (kept in a report section); the device's order, OFF first.
 */
enum class Options {
    OFF,
    MAINTENANCE,
    ON_HEAT_CONTROLLED_STRATEGY,
    ON_ECOLOGICAL_CONTROLLED_STRATEGY,
    ON_ECONOMICAL_CONTROLLED_STRATEGY
}
