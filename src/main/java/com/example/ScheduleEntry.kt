package com.example

import java.io.Serializable

/**
 * One entry of a day's time program: from start to end time at a temperature level (or a value).
 */
class ScheduleEntry : Serializable {
    var level: TemperatureLevel = TemperatureLevel.NOTHING

    enum class TemperatureLevel { NOTHING, FROST_PROTECTION, REDUCED, NORMAL, COMFORT, VARIABLE_VALUE }
}
