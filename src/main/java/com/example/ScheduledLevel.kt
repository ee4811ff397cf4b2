/*
 * Gson-mapped, Serializable time slot with a start Time, end Time, value and Level2. By default it
 * covers the whole day at REDUCED with value 0.0.
 */
package com.example

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.concurrent.TimeUnit

class ScheduledLevel(
        @field:SerializedName("s")
        var startTime: Time = Time.START_OF_DAY,

        @field:SerializedName("e")
        var endTime: Time = Time.END_OF_DAY,

        @field:SerializedName("v")
        var value: Double = 0.0,

        @field:SerializedName("l")
        var level: Level2 = Level2.REDUCED
) : Serializable, Comparable<ScheduledLevel> {

    /**
     * Orders slots by start time, then end time. Value and level are ignored, so slots with equal
     * times compare as 0.
     */
    override fun compareTo(other: ScheduledLevel): Int {
        return compareValuesBy(this, other, ScheduledLevel::startTime, ScheduledLevel::endTime)
    }

    /**
     * Result is in seconds, and is negative if endTime precedes startTime.
     */
    val duration: Int
        get() = endTime.toSeconds() - startTime.toSeconds()

    /**
     * The comparison is strict: exactly 600 seconds is false, while 601 is true.
     */
    val isLongerThanTenMinutes: Boolean
        get() = duration > TimeUnit.MINUTES.toSeconds(10)

    override fun toString(): String {
        return ScheduledLevel::class.java.simpleName + " " + "startTime " + startTime + " " + "endTime " + endTime + " " + "level " + level
    }

    enum class Level2 {
        NOTHING,
        FROST_PROTECTION,
        REDUCED,
        NORMAL,
        COMFORT,
        VARIABLE_VALUE
    }
}
