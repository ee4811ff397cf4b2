package com.example

import java.io.Serializable

/**
 * A week's time program (Monday to Sunday) and how its days are grouped.
 */
class TimeSchedule(
    var type: TimeScheduleDay.ScheduleType = TimeScheduleDay.ScheduleType.HEATING_CIRCUIT,
    var days: List<TimeScheduleDay> = List(DAYS) { TimeScheduleDay(type, it) },
) : Serializable {
    enum class GroupingType { ALL_SEPARATE, WEEK_GROUPED, MON_SUN }

    /** A program holds one day for each weekday. */
    fun ensureValid() {
        check(days.size == DAYS) { "a time program holds $DAYS days, not ${days.size}" }
    }

    /**
     * The days shown for a grouping: every day; Monday for Monday to Friday and Saturday for the
     * weekend; or Monday for the whole week.
     */
    fun schedulesFor(grouping: GroupingType): List<TimeScheduleDay> = when (grouping) {
        GroupingType.ALL_SEPARATE -> days
        GroupingType.WEEK_GROUPED -> listOf(days[0], days[5])
        GroupingType.MON_SUN -> listOf(days[0])
    }

    private companion object {
        const val DAYS = 7
    }
}
