package com.example

import java.io.Serializable

/**
 * One day (0: Monday) of a time program: of a heating circuit, the DHW, the circulation pump or the
 * noise reduction.
 */
class TimeScheduleDay(val scheduleType: ScheduleType, val day: Int) : Serializable {
    var heatingCircuitIndex: Int = 0

    /** The day's switching points in order. */
    var entries: List<ScheduledLevel> = emptyList()

    enum class ScheduleType { HEATING_CIRCUIT, DHW, CIRCULATION, NOISE_REDUCTION }
}
