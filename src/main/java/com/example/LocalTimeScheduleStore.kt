package com.example

import javax.inject.Inject
import javax.inject.Singleton

/** The time program as the wizard edits it in the app, before it is written to the device. */
@Singleton
class LocalTimeScheduleStore @Inject constructor() {
    var schedule: TimeSchedule? = null
}
