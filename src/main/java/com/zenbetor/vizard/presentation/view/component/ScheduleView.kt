/*
 * Shows a TimeScheduleDay as a vertical stack of TextViews, one row per entry, and each row
 * reports its entry's index to the listener when tapped. loadEntries rebuilds every row from
 * scratch. setEditModeEnabled re-runs loadEntries on the last day loaded, so the extra "+" row
 * appears or disappears. Tapping "+" appends a default ScheduledLevel to the day and reports the
 * new last index as a split. The row text is fixed when the row is built, so a change to
 * use24HourFormat shows only after the next loadEntries.
 */
package com.zenbetor.vizard.presentation.view.component

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.example.ScheduledLevel
import com.example.Time
import com.example.TimeScheduleDay

/**
 * A day's slots of a time program, one line each; a line opens its slot. In edit mode a last line
 * adds a slot.
 */
class ScheduleView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface OnActionListener {
        /**
         * slot is the entry's index in day.entries at the time its row was built.
         */
        fun onItemClicked(view: TimeScheduleDay, slot: Int)
        fun onItemSplit(view: TimeScheduleDay, slot: Int)
        fun onSplitNotAllowed()
        fun onAddNotAllowed()
    }

    /**
     * Read by format while rows are built; setting it does not redraw the rows already shown.
     */
    var use24HourFormat = true

    private var listener: OnActionListener? = null
    /**
     * The last day loaded. While it is null, setEditModeEnabled only stores the flag.
     */
    private var day: TimeScheduleDay? = null
    private var editMode = false

    init {
        orientation = VERTICAL
    }

    fun setOnActionListener(listener: OnActionListener) {
        this.listener = listener
    }

    fun setEditModeEnabled(enabled: Boolean) {
        editMode = enabled
        day?.let { loadEntries(it) }
    }

    fun loadEntries(day: TimeScheduleDay) {
        this.day = day
        // Clears the old rows so that repeated calls do not stack duplicates.
        removeAllViews()
        day.entries.forEachIndexed { slot, entry ->
            addView(TextView(context).apply {
                text = "${format(entry.startTime)} – ${format(entry.endTime)}  ${entry.level}"
                setOnClickListener { listener?.onItemClicked(day, slot) }
            })
        }
        if (editMode) {
            addView(TextView(context).apply {
                text = "+"
                setOnClickListener {
                    // Swaps in a new list with one more entry but does not rebuild the rows: the
                    // new slot gets a row only on the next loadEntries. For example, 3 entries
                    // become 4, and the listener gets slot 3.
                    day.entries = day.entries + ScheduledLevel()
                    listener?.onItemSplit(day, day.entries.size - 1)
                }
            })
        }
    }

    /**
     * The 12-hour branch maps hours through (h + 11) % 12 + 1: 0:05 becomes "12:05 AM", 12:00
     * becomes "12:00 PM" and 13:30 becomes "1:30 PM".
     */
    private fun format(time: Time): String =
        if (use24HourFormat) "%02d:%02d".format(time.hours, time.minutes)
        else "%d:%02d %s".format((time.hours + 11) % 12 + 1, time.minutes, if (time.hours < 12) "AM" else "PM")
}
