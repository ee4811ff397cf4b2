/*
 * Drives the time-program screen. Loading starts at refreshUnitsAndFormats, which reads the time
 * format, then loads the local schedule, then the stored grouping, and only then draws the view.
 * The schedule and grouping kept in fields are shared by later edits, grouping changes and saves,
 * so those calls need the load chain to have finished. Saving a DHW schedule can lead to a
 * circulation prompt, which saveCirculation then completes.
 */
package com.example

import com.example.TimeSchedule.GroupingType
import com.example.TimeScheduleDay.ScheduleType
import com.zenbetor.vizard.domain.WizardScreen

class TimeProgramPresenter(
    private val deviceType: DeviceType2,
    private val getLocalTimeScheduleUseCase: GetLocalTimeScheduleUseCase,
    private val saveTimeScheduleUseCase: SaveTimeScheduleUseCase,
    private val saveTimeProgramDisplayTypeOrdinalUseCase: SaveTimeProgramDisplayTypeOrdinalUseCase,
    private val getTimeProgramDisplayTypeOrdinalUseCase: GetTimeProgramDisplayTypeOrdinalUseCase,
    private val saveLocalTimeScheduleUseCase: SaveLocalTimeScheduleUseCase,
    private val getUnitsAndFormatsUseCase: GetUnitsAndFormatsUseCase,
    private val getHydraulicConfigurationUseCase: GetHydraulicConfigurationUseCase
) : BasePresenter<TimeProgramView>() {

    var isSingleMode = false
    /**
     * Set only in the local-schedule callback; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var timeSchedule: TimeSchedule
    private var is24HourFormat = false
    /**
     * Stays ALL_SEPARATE until the stored grouping loads or changeGrouping sets it;
     * saveTimeSchedule applies it to the schedule.
     */
    private var grouping = GroupingType.ALL_SEPARATE
    var title: String? = null

    fun refreshView() {
        view.refresh()
    }

    private fun loadLocalTimeSchedule() {
        UseCaseRunner.executeWithoutParams(
            this,
            getLocalTimeScheduleUseCase,
            false,
            null,
            null,
            { timeSchedule: TimeSchedule ->
                this.timeSchedule = timeSchedule
                // Called before the grouping lookup below reads the schedule's first day.
                timeSchedule.initialize()

                // The grouping is requested with the schedule type's step value, the same value
                // changeGrouping saves it with.
                UseCaseRunner.execute(
                    this,
                    getTimeProgramDisplayTypeOrdinalUseCase,
                    computeStepValue(),
                    false,
                    null,
                    null,
                    { groupingType: GroupingType ->
                        this.grouping = groupingType
                        configureView(groupingType)
                    },
                    null
                )
            },
            null
        )
    }

    // Fixed values per schedule type; heating circuits carry their own value on the first day
    private fun computeStepValue() = when (timeSchedule.days[0].type) {
        // A heating-circuit schedule passes its first day's stepValue, while the other types map
        // to fixed numbers; for example, a CIRCULATION schedule always yields 60. An empty days
        // list throws here.
        ScheduleType.HEATING_CIRCUIT -> timeSchedule.days[0].stepValue
        ScheduleType.DHW -> 50
        ScheduleType.CIRCULATION -> 60
        ScheduleType.NOISE_REDUCTION -> 70
    }

    private fun loadUnitsAndFormats() {
        UseCaseRunner.executeWithoutParams(
            this,
            getUnitsAndFormatsUseCase,
            false,
            null,
            null,
            { unitsAndFormats: DisplaySettings ->
                is24HourFormat =
                    DisplaySettings.TimeFormat.TWENTY_FOUR_HOURS === unitsAndFormats.timeFormat
                // The schedule loads only after the time format is known, so the first render uses
                // the right clock format.
                loadLocalTimeSchedule()
            },
            null
        )
    }

    fun refreshUnitsAndFormats() {
        loadUnitsAndFormats()
    }

    private fun configureView(groupingType: GroupingType): TimeProgramView {
        val view = view
        view.showTimeSchedule(timeSchedule, groupingType, is24HourFormat)
        view.showGroupingType(groupingType)
        return view
    }

    /**
     * Flips between single and overview modes, and the two control sets are always shown opposite
     * to each other.
     */
    fun toggleDisplayMode() {
        isSingleMode = !isSingleMode
        view.setSingleMode(isSingleMode)
        view.showSingleModeControls(isSingleMode)
        view.showOverviewControls(!isSingleMode)
    }

    fun changeGrouping(index: Int) {
        // index is a GroupingType ordinal; anything outside 0 until the entry count throws
        // ArrayIndexOutOfBoundsException.
        val groupingType = GroupingType.values()[index]
        // Updated before the save finishes, so the field holds the new choice even if the save
        // fails.
        this.grouping = groupingType
        UseCaseRunner.execute(
            this,
            saveTimeProgramDisplayTypeOrdinalUseCase,
            GroupingSelection(groupingType, computeStepValue()),
            false,
            null,
            null,
            { _: Boolean ->
                view.showTimeSchedule(
                    timeSchedule,
                    grouping,
                    is24HourFormat
                )
            },
            null
        )
    }

    fun updateTimeScheduleDay(timeScheduleDay: TimeScheduleDay) {
        // The edited day is merged into the schedule held in memory, which is then stored locally
        // without a result callback.
        timeSchedule.updateDay(timeScheduleDay)
        UseCaseRunner.execute(
            this,
            saveLocalTimeScheduleUseCase,
            timeSchedule,
            false,
            null,
            null,
            null
        )
        // Runs right after the save starts, without waiting for it; from single mode, for example,
        // it returns to the overview.
        toggleDisplayMode()
    }

    fun saveTimeSchedule() {
        // The current grouping is written into the schedule before the schedule is sent to be
        // saved.
        timeSchedule.applyGrouping(grouping)
        UseCaseRunner.executeCompletable(
            this,
            saveTimeScheduleUseCase,
            timeSchedule,
            false,
            null,
            {
                // Only the DHW schedule takes this branch.
                if (timeSchedule.days[0].type == ScheduleType.DHW) {
                    // After a DHW save, the hydraulic configuration decides the next step: a DHW
                    // cylinder with a circulation pump for this device type brings up the
                    // circulation prompt, and anything else just refreshes the view.
                    UseCaseRunner.executeWithoutParams(this,
                        getHydraulicConfigurationUseCase,
                        false,
                        null,
                        null,
                        { hydraulicConfiguration: HydraulicSystemConfig2 ->
                            if (hydraulicConfiguration.hasDhwCylinderWithCirculationPump(deviceType))
                                view.showCirculationPrompt()
                            else
                                refreshView()
                        },
                        null
                    )
                } else {
                    refreshView()
                }
            },
            null
        )
    }

    /**
     * Saves the circulation variant of the held schedule, then stores the current grouping under
     * step value 60, the value computeStepValue gives for CIRCULATION.
     */
    fun saveCirculation() {
        UseCaseRunner.executeCompletable(
            this,
            saveTimeScheduleUseCase,
            timeSchedule.forType(ScheduleType.CIRCULATION),
            false,
            null,
            {
                UseCaseRunner.execute(this,
                    saveTimeProgramDisplayTypeOrdinalUseCase,
                    GroupingSelection(grouping, 60),
                    false, null, {
                        refreshView()
                    }, null, null
                )
            },
            null
        )
    }

    /**
     * Passes the chosen day, its weekday, and the current grouping and time format, so the details
     * screen matches the overview.
     */
    fun showTimeProgramDetails(timeScheduleDay: TimeScheduleDay, weekDay: Int) {
        view.navigateTo(
            WizardScreen.TIME_PROGRAM_DETAILS,
            0,
            0,
            timeScheduleDay,
            weekDay,
            grouping,
            is24HourFormat
        )
    }
}
