package com.example

import java.io.Serializable

/**
 * The fuel cell's target operation mode (a device setting, also kept in a report section).
 */
enum class Options : Serializable {
    OFF,
    MAINTENANCE,
    ON_HEAT_CONTROLLED_STRATEGY,
    ON_ECOLOGICAL_CONTROLLED_STRATEGY,
    ON_ECONOMICAL_CONTROLLED_STRATEGY
}
