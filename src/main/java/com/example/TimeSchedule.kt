package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R
import java.io.Serializable

/**
 * A week's time program (Monday to Sunday) and how its days are grouped.
 */
class TimeSchedule(
    var type: TimeScheduleDay.ScheduleType = TimeScheduleDay.ScheduleType.HEATING_CIRCUIT,
    var days: List<TimeScheduleDay> = List(DAYS) { TimeScheduleDay(type, it) },
) : Serializable {
    /** How the days are edited: the first day of each range stands for the whole range. */
    enum class GroupingType(val ranges: List<DayRange>) {
        ALL_SEPARATE((0 until DAYS).map { DayRange(it, it) }),
        WEEK_GROUPED(listOf(DayRange(0, 4), DayRange(5, 6))),
        MON_SUN(listOf(DayRange(0, 6)))
    }

    /** Days [start] to [end] (0: Monday). */
    data class DayRange(val start: Int, val end: Int) : Serializable {
        /** "Monday" or "Monday – Friday". */
        fun toLabel(context: Context): String =
            if (start == end) context.getString(DAY_NAMES[start])
            else context.getString(DAY_NAMES[start]) + " – " + context.getString(DAY_NAMES[end])

        fun timeRangeText(context: Context): String = toLabel(context)
    }

    /** The grouping the days were last edited in. */
    var groupingType: GroupingType = GroupingType.ALL_SEPARATE

    fun updateGroupingType(groupingType: GroupingType) {
        this.groupingType = groupingType
    }

    /** Puts [day] in place of the day of its number. */
    fun updateDay(day: TimeScheduleDay) {
        days = days.map { if (it.day == day.day) day else it }
    }

    /** The program the days belong to. */
    val scheduleType: TimeScheduleDay.ScheduleType
        get() = type

    fun initialize() = ensureValid()

    /** Each range's first day, with the range, for the grouping's rows. */
    fun entriesBy(grouping: GroupingType): List<Pair<TimeScheduleDay, DayRange>> =
        grouping.ranges.map { days[it.start] to it }

    /** Gives every day of a range the slots of the range's first day. */
    fun applyGrouping(grouping: GroupingType) {
        updateGroupingType(grouping)
        days = days.map { day ->
            val first = days[grouping.ranges.first { day.day in it.start..it.end }.start]
            TimeScheduleDay(day.scheduleType, day.day).also {
                it.heatingCircuitIndex = day.heatingCircuitIndex
                it.entries = first.entries
            }
        }
    }

    /** The same days as a program of [scheduleType]. */
    fun forType(scheduleType: TimeScheduleDay.ScheduleType) = TimeSchedule(scheduleType, days.map { day ->
        TimeScheduleDay(scheduleType, day.day).also {
            it.heatingCircuitIndex = day.heatingCircuitIndex
            it.entries = day.entries
        }
    }).also { it.groupingType = groupingType }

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
        val DAY_NAMES = intArrayOf(
            R.string.common_monday, R.string.common_tuesday, R.string.common_wednesday, R.string.common_thursday,
            R.string.common_friday, R.string.common_saturday, R.string.common_sunday
        )
    }
}

