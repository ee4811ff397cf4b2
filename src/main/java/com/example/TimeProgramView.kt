package com.example

/** The time program screen: the week's days by grouping, its dialogs and modes. */
interface TimeProgramView : WizardNavigator {
    fun showTimeSchedule(timeSchedule: TimeSchedule, groupingType: TimeSchedule.GroupingType, use24Hours: Boolean)
    fun onGroupingTypeSelected(selectedGroupingType: TimeSchedule.GroupingType)
    fun showCopyCirculationDialog()
    fun goBack()
    fun setActionButtonEnabled(enabled: Boolean)
    fun setHeaderEditMode(enabled: Boolean)
    fun setSchedulesEditMode(enabled: Boolean)

    /** The program is written: the wizard goes on. */
    fun refresh() = onNext()
    fun showGroupingType(groupingType: TimeSchedule.GroupingType) = onGroupingTypeSelected(groupingType)
    fun showCirculationPrompt() = showCopyCirculationDialog()
    fun setSingleMode(singleMode: Boolean) = setHeaderEditMode(singleMode)
    fun showSingleModeControls(show: Boolean) = setSchedulesEditMode(show)
    fun showOverviewControls(show: Boolean) = setActionButtonEnabled(show)
}
