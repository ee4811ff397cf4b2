package com.example

import java.io.Serializable

/**
 * One day (0: Monday) of a time program: of a heating circuit, the DHW, the circulation pump or the
 * noise reduction.
 */
class TimeScheduleDay(val scheduleType: ScheduleType, val day: Int) : Serializable {
    /** A day holding [entries] from the start. */
    constructor(scheduleType: ScheduleType, day: Int, entries: List<ScheduledLevel>) : this(scheduleType, day) {
        this.entries = entries
    }

    var heatingCircuitIndex: Int = 0

    /** The day's switching points in order. */
    var entries: List<ScheduledLevel> = emptyList()

    /** A heating circuit's own value: its index. */
    val stepValue: Int
        get() = heatingCircuitIndex

    /** The program the day belongs to. */
    val type: ScheduleType
        get() = scheduleType

    /** The switching points, as the schedule editor calls [entries]. */
    val items: List<ScheduledLevel>
        get() = entries

    fun removeItem(index: Int) {
        entries = entries.filterIndexed { i, _ -> i != index }
    }

    /** Drops the points still without a time range (a slot added and left unset). */
    fun clearSelection() {
        entries = entries.filter { it.duration > 0 }
    }

    /** Puts an edited [item] in its place in the order; a new one is added. */
    fun updateItem(item: ScheduledLevel?) {
        entries = (if (item == null || entries.any { it === item }) entries else entries + item).sorted()
    }

    /** Every point has a time range and none overlaps the next. */
    fun isValid(): Boolean {
        val sorted = entries.sorted()
        return sorted.all { it.endTime > it.startTime } &&
            sorted.zipWithNext().all { (a, b) -> a.endTime <= b.startTime }
    }

    enum class ScheduleType { HEATING_CIRCUIT, DHW, CIRCULATION, NOISE_REDUCTION }
}
