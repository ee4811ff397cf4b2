package com.example

import java.util.Date
import java.util.Locale

/**
 * Times of a day as the device's display shows them: 24-hour ("07:30") or 12-hour ("7:30 AM");
 * the long form adds the seconds. 24:00, the end of a day, stays 24:00 (12:00 AM).
 */
object TimeFormatter {

    fun formatShort(twentyFourHours: Boolean, time: Time): String =
        if (twentyFourHours) String.format(Locale.ROOT, "%02d:%02d", time.hours, time.minutes)
        else String.format(Locale.ROOT, "%d:%02d %s", twelveHour(time.hours), time.minutes, amPm(time.hours))

    /** The time of day of [date], as [formatShort] gives it. */
    fun formatTime(twentyFourHours: Boolean, date: Date): String = formatShort(twentyFourHours, Time(date))

    fun formatLong(twentyFourHours: Boolean, time: Time): String =
        if (twentyFourHours) String.format(Locale.ROOT, "%02d:%02d:%02d", time.hours, time.minutes, time.seconds)
        else String.format(Locale.ROOT, "%d:%02d:%02d %s", twelveHour(time.hours), time.minutes, time.seconds, amPm(time.hours))

    private fun twelveHour(hours: Int) = (hours % 12).let { if (it == 0) 12 else it }

    private fun amPm(hours: Int) = if (hours % 24 < 12) "AM" else "PM"
}
