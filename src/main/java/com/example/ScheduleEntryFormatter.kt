/*
 * Renders one scheduled level as its label for the day's schedule type, two spaces, the long start
 * time, " - ", the short end time and one trailing space.
 */
package com.example

import android.content.Context

internal class ScheduleEntryFormatter(
    private val context: Context,
    private val timeScheduleDay: DailySchedule,
    private val formatter: DeviceReportFormatter,
    private val timeFormat: TimeFormat,
) : (ScheduledLevel) -> CharSequence {
    override fun invoke(it: ScheduledLevel): CharSequence = scheduleLevelText(it, context, timeScheduleDay.scheduleType) +
            "  " +
            formatter.longTimeOf(timeFormat, it.startTime) +
            " - " +
            formatter.shortTimeOf(timeFormat, it.endTime) + " "
}
