package com.example

import java.io.Serializable

/**
 * Minimum and maximum flow temperature of a heating circuit (index 0 to 3).
 */
class ZoneSettings(val index: Int) : Serializable {
    var minimumTemperature: Int = 0
    var maximumTemperature: Int = 0
}
