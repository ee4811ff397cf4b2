package com.example

/** A week's time program (heating circuit, hot water, circulation or noise reduction) as the boiler repository reads it. */
typealias CirculationSchedule = TimeSchedule

/** The week's program of [days] (Monday first), of the days' program type. */
fun CirculationSchedule(days: List<TimeScheduleDay>): CirculationSchedule = TimeSchedule(days.first().scheduleType, days)
