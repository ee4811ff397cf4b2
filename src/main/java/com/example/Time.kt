package com.example

import java.io.Serializable
import java.util.Calendar
import java.util.Date

/**
 * A time of day as the device keeps it.
 */
data class Time(var hours: Int = 0, var minutes: Int = 0, var seconds: Int = 0) : Serializable, Comparable<Time> {
    /** The time of day of [date]. */
    constructor(date: Date) : this() {
        val calendar = Calendar.getInstance().apply { time = date }
        hours = calendar.get(Calendar.HOUR_OF_DAY)
        minutes = calendar.get(Calendar.MINUTE)
        seconds = calendar.get(Calendar.SECOND)
    }

    /** Today at this time (24:00 is tomorrow's midnight). */
    fun toDate(): Date = Calendar.getInstance().apply {
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
        add(Calendar.SECOND, toSeconds())
    }.time

    /** Seconds since midnight. */
    fun toSeconds(): Int = (hours * 60 + minutes) * 60 + seconds

    override fun compareTo(other: Time): Int = toSeconds().compareTo(other.toSeconds())

    companion object {
        /** 00:00, where a day's schedule starts. */
        @JvmField
        val START_OF_DAY = Time(0, 0, 0)

        /** 24:00, where a day's schedule ends. */
        @JvmField
        val END_OF_DAY = Time(24, 0, 0)

        /** The default time: [START_OF_DAY]. */
        fun createDefault(): Time = START_OF_DAY.copy()
    }
}
