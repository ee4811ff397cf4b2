package com.example

/** One day of a time program as the boiler repository writes it. */
typealias DailySchedule = TimeScheduleDay

/** The number of switching periods a day of a time program holds on the device. */
private const val DEVICE_TIME_SLOTS = 8

/**
 * Puts the day's switching periods in the order the device keeps them (by start, then end) and
 * keeps the first [DEVICE_TIME_SLOTS] of them, the periods a day holds on the device.
 */
fun DailySchedule.prepareTimeSlots(): DailySchedule = apply {
    entries = entries.sorted().take(DEVICE_TIME_SLOTS)
}

/**
 * As [prepareTimeSlots] for a day of the noise reduction program; periods with no noise
 * reduction (level NOTHING) are not sent.
 */
fun DailySchedule.prepareNoiseReductionTimeSlots(): DailySchedule = apply {
    entries = entries.filter { it.level != ScheduledLevel.Level2.NOTHING }.sorted().take(DEVICE_TIME_SLOTS)
}
