/*
 * Presenter for editing one day of a time schedule, holding that day, the index of the selected
 * item, a grouping type and an active flag. Edit calls change the selected ScheduledLevel in
 * place, and nothing is stored until refreshState or removeCurrentItem leads to saveLocalSchedule.
 * Saving first loads the stored schedule, merges in this day and the grouping, writes it back and
 * tells the view only when the write succeeds. Levels travel to and from the view as plain Int
 * state codes.
 */
package com.example

import android.content.Context
import com.example.TimeSchedule.GroupingType
import com.example.TimeScheduleDay.ScheduleType
import com.zenbetor.vizard.presentation.release.R
import timber.log.Timber
import java.util.Date

class ScheduleEditorPresenter(
        private val saveLocalTimeScheduleUseCase: SaveLocalTimeScheduleUseCase,
        private val getLocalTimeScheduleUseCase: GetLocalTimeScheduleUseCase,
        private val context: Context
) : BasePresenter<ScheduleEditorView>() {

    val emptyValue: Nothing? = null

    var schedule: TimeScheduleDay? = null


    var grouping: GroupingType? = null
    /**
     * Index into schedule.items; an index out of range makes currentItemOrNull null, and all edits
     * on the item then do nothing.
     */
    var selectedIndex: Int = 0

    var active: Boolean = false

    /**
     * Returns the string resource ids of the levels the view offers for a schedule type, in
     * selection order; a null type gives an empty array.
     */
    fun getTemperatureLevelLabels(type: ScheduleType?): IntArray = when (type) {
        null -> intArrayOf()
        ScheduleType.DHW -> intArrayOf(R.string.screen_setup_time_schedule_temperature_level_on)
        ScheduleType.CIRCULATION -> intArrayOf(R.string.screen_setup_time_schedule_temperature_level_normal)
        ScheduleType.HEATING_CIRCUIT -> intArrayOf(
                R.string.screen_setup_time_schedule_temperature_level_normal,
                R.string.screen_setup_time_schedule_temperature_level_comfort
        )
        ScheduleType.NOISE_REDUCTION -> intArrayOf(
                R.string.screen_noise_reduction_schedule_level_off,
                R.string.screen_noise_reduction_schedule_level_slightly_reduced,
                R.string.screen_noise_reduction_schedule_level_maximum_reduced
        )
    }

    val currentItemOrNull: ScheduledLevel?
        get() = schedule
                ?.items
                ?.getOrNull(selectedIndex)

    fun updateLevel(position: Int, state: Int) {
        // Only the set-point field changes the level. For heating circuits, or an unknown type,
        // state 0 means NORMAL and any other state means COMFORT. Noise reduction goes through
        // fromStateCode, and other types are left unchanged.
        if (position == ScheduleField.SET_POINT.ordinal) {
            when (schedule?.type) {
                ScheduleType.HEATING_CIRCUIT, null -> currentItemOrNull?.apply {
                    level = if (state == 0) ScheduledLevel.Level2.NORMAL else ScheduledLevel.Level2.COMFORT
                }
                ScheduleType.NOISE_REDUCTION -> currentItemOrNull?.apply {
                    level = fromStateCode(state)
                }
                else -> {}
            }
        }
    }

    fun setTimeValue(position: Int, value: Date) {
        val time = Time(value)
        currentItemOrNull?.let {
            // position must be an ordinal of ScheduleField (0 to 2), otherwise the array lookup
            // throws; the set-point position changes nothing here.
            when (ScheduleField.values()[position]) {
                ScheduleField.START_TIME -> it.startTime = time
                // A chosen end of midnight is stored as the end of the day, so 22:00 to 00:00
                // becomes 22:00 to END_OF_DAY and stays later than its start.
                ScheduleField.END_TIME -> it.endTime = if (time == Time.START_OF_DAY) Time.END_OF_DAY else time
                else -> {}
            }
        }

    }

    fun removeCurrentItem() {
        schedule?.removeItem(selectedIndex)
        saveLocalSchedule()
    }

    fun removeSelection() {
        schedule?.clearSelection()
        refreshState()
    }

    fun saveCurrentItem() {
        currentItemOrNull?.apply {
            // REDUCED is kept only for noise-reduction schedules; for any other type it becomes
            // NORMAL before the item is shown.
            if (level == ScheduledLevel.Level2.REDUCED && schedule?.type != ScheduleType.NOISE_REDUCTION) level = ScheduledLevel.Level2.NORMAL
            view().showItem(
                    getTemperatureLevelLabels(schedule?.type),
                    startTime.toDate(),
                    endTime.toDate(),
                    active,
                    level,
                    schedule?.type
            )
        }
    }

    /**
     * Looks for the grouping range that starts on this schedule's day and returns its label, or
     * null when no range starts there or the schedule is null.
     */
    fun findGroupingLabel(
            groupingType: GroupingType,
            schedule: TimeScheduleDay?
    ): String? = groupingType.ranges
            .find { range -> range.start == schedule?.day }
            ?.let {
                it.toLabel(context)
            }

    /**
     * The day and the grouping are merged only after the stored schedule has loaded, and
     * onScheduleSaved is called only after the save itself succeeds.
     */
    fun saveLocalSchedule() {
        getLocalTimeScheduleUseCase.execute(
                onSuccess = { localSchedule ->
                    val currentSchedule = schedule
                    currentSchedule?.apply {
                        updateItem(currentItemOrNull)
                        localSchedule.updateDay(this)
                    }
                    grouping?.apply {
                        localSchedule.updateGroupingType(this)
                    }
                    saveLocalTimeScheduleUseCase.run(
                            params = localSchedule,
                            onSuccess = { view().onScheduleSaved() }
                    )
                }
        )
    }

    fun refreshState() {
        Timber.d(schedule?.items?.toString())
        currentItemOrNull?.apply {
            // An end at or before the start shows the range error and skips both the schedule
            // check and the save.
            if (endTime <= startTime) {
                view().showInvalidTimeRangeError()
            } else {
                if (schedule?.isValid() == true) {
                    saveLocalSchedule()
                } else {
                    view().showInvalidScheduleError()
                }
            }
        }
    }

    enum class ScheduleField {
        SET_POINT, START_TIME, END_TIME
    }


    companion object {
        /**
         * Maps REDUCED to 1, NORMAL to 2 and everything else to 0; fromStateCode reverses this, so
         * COMFORT gives 0 and comes back as NOTHING.
         */
        fun toStateCode(level: ScheduledLevel.Level2?): Int = when (level) {
            ScheduledLevel.Level2.REDUCED -> 1
            ScheduledLevel.Level2.NORMAL -> 2
            else -> 0
        }

        fun fromStateCode(state: Int): ScheduledLevel.Level2 = when (state) {
            1 -> ScheduledLevel.Level2.REDUCED
            2 -> ScheduledLevel.Level2.NORMAL
            else -> ScheduledLevel.Level2.NOTHING
        }
    }
}
