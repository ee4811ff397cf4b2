package com.example

/**
 * A day of a time program, or DAILY for every day alike; ranges of days read from the first to the
 * last (declaration order).
 */
enum class Weekday {
    MONDAY, TUESDAY, WEDNESDAY, THURSDAY, FRIDAY, SATURDAY, SUNDAY, DAILY
}
