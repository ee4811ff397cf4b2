package com.example

/**
 * How the device enables domestic hot water heating (its DHW activation control value):
 * not at all, or along the DHW time schedule.
 */
enum class ScaldProtection2 {
    NOTHING,
    TIME_SCHEDULE,
}
