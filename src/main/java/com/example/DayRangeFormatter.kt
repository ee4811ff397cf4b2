/*
 * Builds the text for a group of weekdays that share one schedule: the day-range label, followed
 * directly with no separator by the section note for that day's schedule in the given time format.
 */
package com.example

import android.content.Context

internal class DayRangeFormatter(
    private val context: Context,
    private val formatter: DeviceReportFormatter,
    private val timeFormat: TimeFormat
) : (Pair<DailySchedule, Range<LegionellaWeekday>>) -> CharSequence {
    override fun invoke(it: Pair<DailySchedule, Range<LegionellaWeekday>>): CharSequence {
        val (timeScheduleDay, dayRange) = it
        return dayRangeText(dayRange, context) + formatter.sectionNoteOf(
            timeScheduleDay,
            timeFormat,
            context
        )
    }
}
