/*
 * Reads the day, slot index, grouping and clock format from its arguments and gives them to the
 * shared ScheduleEditorPresenter, then attaches itself and asks the presenter to save the current
 * item. The presenter answers through showItem, onScheduleSaved and the two error methods. Each
 * list row's id is a ScheduleField ordinal, so choice and time edits come back through the adapter
 * listener carrying that field.
 */
package com.example

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.databinding.HeaderHeatingZoneBinding
import com.zenbetor.vizard.presentation.release.R
import java.util.Date

/**
 * One time slot of a time program's day: its level, start and end. Continue checks the slot and
 * the day and keeps the day in the app's time program ([ScheduleEditorPresenter]).
 */
class TimeProgramDetailsFragment : BasePresenterFragment<ScheduleEditorPresenter>(R.layout.fragment_wizard_list_view),
    ScheduleEditorView {

    private val binding by viewBinding(FragmentWizardListViewBinding::bind)
    private lateinit var adapter: ConfigurationListViewAdapter

    override val wizardScreen = WizardScreen.TIME_PROGRAM_DETAILS

    /**
     * With no arguments bundle this is 24-hour; a present bundle without the key gives
     * getBoolean's default, false.
     */
    private val use24Hours get() = arguments?.getBoolean(ARG_USE_24_HOURS) ?: true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The presenter's day, slot index and grouping are set before attachView and
        // saveCurrentItem below, so those calls run with them in place.
        presenter.schedule = arguments?.getSerializable(ARG_DAY) as TimeScheduleDay?
        presenter.selectedIndex = arguments?.getInt(ARG_INDEX) ?: 0
        presenter.grouping = arguments?.getSerializable(ARG_GROUPING) as TimeSchedule.GroupingType?
        binding.bottomSheet.setOnActionButtonClickListener { presenter.refreshState() }
        adapter = ConfigurationListViewAdapter(requireContext()).apply {
            listener = object : ConfigurationListViewAdapter.DefaultListener() {
                // The id is the row's ScheduleField ordinal, so the presenter can tell the level
                // row from the time rows.
                override fun onChoiceChanged(id: Int, selectedIndex: Int) {
                    presenter.updateLevel(id, selectedIndex)
                }

                override fun onDateChanged(id: Int, date: Date) {
                    presenter.setTimeValue(id, date)
                }
            }
        }
        with(binding.listView) {
            val headerBinding = HeaderHeatingZoneBinding.inflate(layoutInflater, this, false)
            val grouping = presenter.grouping
            // Falls back to the generic edit-slot title when there is no grouping or
            // findGroupingLabel gives null.
            headerBinding.infoView.setTitle(
                grouping?.let { presenter.findGroupingLabel(it, presenter.schedule) }
                    ?: getString(R.string.screen_setup_time_schedule_edit_slot)
            )
            addHeaderView(headerBinding.root)
            adapter = this@TimeProgramDetailsFragment.adapter
        }
        // Attaching comes after the adapter exists, since the presenter may call showItem, which
        // fills the adapter.
        presenter.attachView(this)
        presenter.saveCurrentItem()
    }

    override fun showItem(
        levelLabels: IntArray,
        startTime: Date,
        endTime: Date,
        active: Boolean,
        level: ScheduledLevel.Level2,
        type: TimeScheduleDay.ScheduleType?
    ) {
        // The level row's selection: noise reduction uses the presenter's state code; a heating
        // circuit, or a day without a type, selects 1 at COMFORT and 0 otherwise; DHW and
        // circulation always select 0.
        val levelIndex = when (type) {
            TimeScheduleDay.ScheduleType.NOISE_REDUCTION -> ScheduleEditorPresenter.toStateCode(level)
            TimeScheduleDay.ScheduleType.HEATING_CIRCUIT, null -> if (level == ScheduledLevel.Level2.COMFORT) 1 else 0
            else -> 0
        }
        // Turns the picker's Date into a Time and formats it briefly, e.g. 19:05 gives "7:05 PM"
        // when h24 is false.
        val format = { h24: Boolean, date: Date -> TimeFormatter.formatShort(h24, Time(date)) }
        adapter.setItems(listOf(
            ConfigurationListViewAdapter.Item.ChoiceItem(
                ScheduleEditorPresenter.ScheduleField.SET_POINT.ordinal, R.string.screen_setup_time_schedule_level,
                levelLabels, levelIndex, requireContext()
            ),
            ConfigurationListViewAdapter.Item.TimeItem(
                ScheduleEditorPresenter.ScheduleField.START_TIME.ordinal, R.string.screen_setup_time_schedule_start_time,
                startTime, format, use24Hours
            ),
            ConfigurationListViewAdapter.Item.TimeItem(
                ScheduleEditorPresenter.ScheduleField.END_TIME.ordinal, R.string.screen_setup_time_schedule_end_time,
                endTime, format, use24Hours
            ),
        ))
    }

    /**
     * After the save, this screen is left as if back were pressed.
     */
    override fun onScheduleSaved() = requireActivity().onBackPressedDispatcher.onBackPressed()

    override fun showInvalidTimeRangeError() {
        Snackbar.make(requireView(), R.string.screen_setup_time_schedule_invalid_time_range, Snackbar.LENGTH_LONG).show()
    }

    override fun showInvalidScheduleError() {
        Snackbar.make(requireView(), R.string.screen_setup_time_schedule_invalid_schedule, Snackbar.LENGTH_LONG).show()
    }

    companion object {
        private const val ARG_DAY = "time_schedule_day"
        private const val ARG_INDEX = "time_schedule_index"
        private const val ARG_GROUPING = "time_schedule_grouping"
        private const val ARG_USE_24_HOURS = "time_schedule_24_hours"

        fun newInstance(
            screenNumber: Int,
            timeScheduleDay: TimeScheduleDay,
            index: Int,
            displayType: TimeSchedule.GroupingType,
            use24Hours: Boolean,
        ) = TimeProgramDetailsFragment().apply {
            applyScreenNumbers(screenNumber, 0)
            arguments?.apply {
                // Each value is stored under the ARG_ key that onViewCreated and use24Hours read
                // back.
                putSerializable(ARG_DAY, timeScheduleDay)
                putInt(ARG_INDEX, index)
                putSerializable(ARG_GROUPING, displayType)
                putBoolean(ARG_USE_24_HOURS, use24Hours)
            }
        }
    }
}
