package com.example

import java.util.Date

/** The editor of one time slot of a time program's day. */
interface ScheduleEditorView {
    fun showItem(
        levelLabels: IntArray,
        startTime: Date,
        endTime: Date,
        active: Boolean,
        level: ScheduledLevel.Level2,
        type: TimeScheduleDay.ScheduleType?
    )

    fun onScheduleSaved()
    fun showInvalidTimeRangeError()
    fun showInvalidScheduleError()
}
