/*
 * Serializable holder for display preferences, defaulting to metric units, day-month-year dates,
 * twelve-hour time, and zero for version and time-zone offset.
 */
package com.example

import java.io.Serializable

class DisplaySettings : Serializable {
    var version: Int = 0
    var unitSystem: TemperatureUnit = TemperatureUnit.METRIC
    var dateFormat: DateFormat2 = DateFormat2.DAY_MONTH_YEAR
    var timeFormat: TimeFormat = TimeFormat.TWELVE_HOURS
    var timeZoneOffset: Int = 0

    enum class TimeFormat {
        TWENTY_FOUR_HOURS, TWELVE_HOURS
    }

    enum class DateFormat2 {
        DAY_MONTH_YEAR, MONTH_DAY_YEAR, YEAR_MONTH_DAY
    }
}
