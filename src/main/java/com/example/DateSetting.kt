/*
 * Serializable day, month and year triple with a 1-based month, which getDate turns into a
 * java.util.Date and formatDate renders in one of three two-digit-year patterns.
 */
package com.example

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateSetting(): Serializable {

    var day: Int = 0
    var month: Int = 0
    var year: Int = 0

    constructor(day: Int, month:Int,  year: Int): this() {
        this.day = day
        this.month = month
        this.year = year
    }

    fun getDate(): Date {
        // The calendar starts at the current instant, so the returned Date keeps the present time
        // of day and only the three date fields are replaced.
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.DAY_OF_MONTH, day)
        // Calendar months are 0-based, so a stored month of 3 becomes Calendar.MONTH 2.
        calendar.set(Calendar.MONTH, month - 1)
        calendar.set(Calendar.YEAR, year)
        return calendar.time
    }

    /**
     * Every pattern uses yy, so only the last two digits of the year appear.
     */
    fun formatDate(dateFormat: DisplaySettings.DateFormat2): String {
        return when (dateFormat) {
            DisplaySettings.DateFormat2.DAY_MONTH_YEAR -> {
                SimpleDateFormat("dd.MM.yy", Locale.getDefault()).format(
                    getDate()
                )
            }
            DisplaySettings.DateFormat2.MONTH_DAY_YEAR -> {
                SimpleDateFormat("MM/dd/yy", Locale.getDefault()).format(
                    getDate()
                )
            }
            DisplaySettings.DateFormat2.YEAR_MONTH_DAY -> {
                SimpleDateFormat("yy.MM.dd", Locale.getDefault()).format(
                    getDate()
                )
            }
        }
    }

}
