/*
 * Shows a wizard screen for viewing and editing a time schedule and passes user actions to
 * TimeProgramPresenter, which drives the screen back through the TimeProgramView callbacks. On
 * view creation it attaches the presenter, builds a list view with a schedule header and one
 * weekday-grouping choice row, and wires the bottom-sheet action button to save. The inner
 * TimeProgramHeader renders one ScheduleView row per schedule entry and forwards row and
 * slot-button events to the presenter. The header, the adapter and the last shown dialog are
 * fields shared by these callbacks. All three are null until onViewCreated runs, so earlier
 * presenter calls are dropped by the safe calls.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.TimeProgramHeaderBinding
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.databinding.ScheduleRowBinding
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.base.impl.CommissioningActivity
import com.zenbetor.vizard.presentation.view.component.ScheduleView
import java.math.BigDecimal
import java.util.Date

class TimeProgramFragment : BasePresenterFragment<TimeProgramPresenter>(R.layout.fragment_wizard_list_view), TimeProgramView {

    private val binding by viewBinding(FragmentWizardListViewBinding::bind)

    /**
     * Holds only the most recently shown dialog, so onDestroyView can close it. Each new dialog
     * replaces the reference.
     */
    private var dialog: AlertDialog? = null

    /**
     * Both are created in setupListView; before that, every call made through them is skipped.
     */
    private var header: TimeProgramHeader? = null
    private var scheduleAdapter: ConfigurationListViewAdapter? = null

    private val navigationHint = NavigationHint.Toolbar2.ToolbarState

    /**
     * setupListView must run before replaceItems, because scheduleAdapter is only created there.
     * Otherwise the choice row would silently not be added.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.attachView(this)

        setupListView(binding)

        binding.bottomSheet.setOnActionButtonClickListener { onActionButtonClicked(it) }

        // A single choice row with id 0 lists one label per GroupingType in enum order and starts
        // at index 0. A picked index therefore equals a GroupingType ordinal: picking the third
        // label sends 2 to changeGrouping.
        scheduleAdapter?.replaceItems(
            ConfigurationListViewAdapter.Item.ChoiceItem(0,
                R.string.screen_setup_time_schedule_weekdays,
                TimeSchedule.GroupingType.values().map { weekdayGroupingTextRes(it) }.toIntArray(), 0, context))

        presenter.refreshUnitsAndFormats()
    }

    /**
     * Dialogs are dismissed before the view goes away, so none outlives the screen that showed it.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        scheduleAdapter?.dismissDialogs()
        super.onDestroyView()
    }

    /**
     * The header is inflated against the list view for layout parameters but not attached, because
     * it is added later as a list header. Only onChoiceChanged forwards anything, since the only
     * row is a choice row.
     */
    private fun setupListView(binding: FragmentWizardListViewBinding) {
        val headerBinding = TimeProgramHeaderBinding.inflate(LayoutInflater.from(requireContext()), binding.listView, false)
        header = TimeProgramHeader(headerBinding)
        val adapter = ConfigurationListViewAdapter(requireContext())
        adapter.listener = object : ConfigurationListViewAdapter.Listener {
            override fun onTextChanged(id: Int, value: String) {
            }

            override fun onNumberChanged(id: Int, value: Int) {
            }

            override fun onDecimalChanged(id: Int, value: BigDecimal) {
            }

            override fun onDateChanged(id: Int, date: Date) {
            }

            override fun onChoiceChanged(id: Int, value: Int) {
                presenter.changeGrouping(value)
            }
        }
        scheduleAdapter = adapter

        // The header is added before the adapter is set, the order that older ListView versions
        // require.
        binding.listView.apply {
            addHeaderView(headerBinding.root)
            setAdapter(adapter)
        }
    }

    /**
     * The clicked view is ignored, and every click saves the schedule.
     */
    private fun onActionButtonClicked(view: View) {
        presenter.saveTimeSchedule()
    }

    /**
     * Writes the ordinal back into row 0 and replaces the rows with that row alone, so the list
     * keeps exactly the one choice row.
     */
    override fun onGroupingTypeSelected(selectedGroupingType: TimeSchedule.GroupingType) {
        scheduleAdapter?.getItem(0)?.let { item ->
            item.value = selectedGroupingType.ordinal
            scheduleAdapter?.replaceItems(item)
        }
    }

    override fun showTimeSchedule(timeSchedule: TimeSchedule, groupingType: TimeSchedule.GroupingType, use24Hours: Boolean) {
        header?.bindTimeSchedule(timeSchedule, groupingType, use24Hours)
    }

    override val wizardScreen: WizardScreen get() {
        return WizardScreen.TIME_PROGRAM
    }

    /**
     * Does nothing when the fragment is detached. Yes saves the circulation schedule, and no asks
     * the presenter to refresh the view.
     */
    override fun showCopyCirculationDialog() {
        context?.let {
            val builder = AlertDialog.Builder(it, R.style.Widget_ViStart_Dialog)
            builder.setMessage(R.string.screen_setup_time_schedule_dhw_copy_circulation)
            builder.setPositiveButton(R.string.common_yes) { dialogInterface: DialogInterface?, i: Int -> onCopyConfirmed(dialogInterface, i) }
            builder.setNegativeButton(R.string.common_no) { dialogInterface: DialogInterface?, i: Int -> onCopyCancelled(dialogInterface, i) }

            dialog = builder.show()
        }
    }

    fun onCopyConfirmed(dialogInterface: DialogInterface?, i: Int) {
        presenter.saveCirculation()
    }

    fun onCopyCancelled(di: DialogInterface?, i: Int) {
        presenter.refreshView()
    }

    /**
     * Only informs the user: the OK handler does nothing. It is shown whenever a ScheduleView
     * rejects a split or an add.
     */
    fun showTooManySchedulesDialog() {
        context?.let {
            val builder = AlertDialog.Builder(it, R.style.Widget_ViStart_Dialog)
            builder.setMessage(R.string.screen_setup_time_schedule_too_much_schedules)
            builder.setPositiveButton(R.string.common_ok) { dialogInterface: DialogInterface?, i: Int -> onDialogOkClicked(dialogInterface, i) }
            dialog = builder.show()
        }
    }

    /**
     * Uses the activity's back handling. Nothing happens if the host is not a ComponentActivity.
     */
    override fun goBack() {
        val activity = (activity as? ComponentActivity)
        activity?.onBackPressed()
    }

    override fun setActionButtonEnabled(enabled: Boolean) {
        binding.bottomSheet.setActionButtonEnabled(enabled)
    }

    /**
     * true shows the edit-slot label, and false shows the add-slot label.
     */
    override fun setHeaderEditMode(enabled: Boolean) {
        header?.setButtonLabel(enabled)
    }

    override fun setSchedulesEditMode(enabled: Boolean) {
        header?.setSchedulesEditMode(enabled)
    }

    private fun onDialogOkClicked(di: DialogInterface?, which: Int) {
    }

    override fun getStepLabel(context: Context): String {
        return ""
    }

    /**
     * Inner, so it can reach presenter, getString and activity of the enclosing fragment.
     */
    inner class TimeProgramHeader(val headerBinding: TimeProgramHeaderBinding) {
        init {
            headerBinding.slotButton.setOnClickListener { onHeaderClicked(it) }
        }

        private fun onHeaderClicked(view: View) {
            presenter.toggleDisplayMode()
        }

        fun setButtonLabel(enabled: Boolean) {
            headerBinding.slotButton.text = if (enabled) getString(R.string.screen_setup_time_schedule_edit_slot) else getString(R.string.screen_setup_time_schedule_add_slot)
        }

        /**
         * Visits each row in the container. Rows without a ScheduleView are skipped.
         */
        fun setSchedulesEditMode(enabled: Boolean) {
            val container = headerBinding.scheduleDetailsContent
            for (i in 0 until container.childCount) {
                val scheduleView = container.getChildAt(i).findViewById<ScheduleView>(R.id.time_program_schedule)
                scheduleView?.setEditModeEnabled(enabled)
            }
        }

        /**
         * Inflated without a parent, so the caller must add the returned root itself. Clicks
         * report the captured daySchedule, while splits report the day that the ScheduleView
         * passes in.
         */
        fun createScheduleView(title: String, daySchedule: TimeScheduleDay, use24Hours: Boolean): ScheduleRowBinding {
            val binding = ScheduleRowBinding.inflate(LayoutInflater.from(context))

            binding.timeProgramName.text = title

            with(binding.timeProgramSchedule) {
                use24HourFormat = use24Hours
                setOnActionListener(object : ScheduleView.OnActionListener {
                    override fun onItemClicked(view: TimeScheduleDay, slot: Int) {
                        presenter.showTimeProgramDetails(daySchedule, slot)
                    }

                    override fun onItemSplit(view: TimeScheduleDay, slot: Int) {
                        presenter.updateTimeScheduleDay(view)
                    }

                    override fun onSplitNotAllowed() {
                        showTooManySchedulesDialog()
                    }

                    override fun onAddNotAllowed() {
                        showTooManySchedulesDialog()
                    }
                })
                // Entries are loaded after the listener is set, so the view already has its
                // listener when they arrive.
                loadEntries(daySchedule)
            }

            return binding
        }

        /** The title goes to the toolbar too when the host is a CommissioningActivity. */
        fun setHeaderTitle(title: String) {
            headerBinding.titleView.title = title
            (activity as? CommissioningActivity)?.setToolbarTitle(title)
        }

        /**
         * Picks the title and subtitle by schedule type. Other types only get the generic subtitle
         * and keep whatever title was shown before. The rows are then rebuilt from scratch, one
         * per entry of entriesBy(groupingType), and each is titled with its range text: three
         * entries give three rows.
         */
        fun bindTimeSchedule(timeSchedule: TimeSchedule, groupingType: TimeSchedule.GroupingType, use24Hours: Boolean) {
            when (timeSchedule.scheduleType) {
                TimeScheduleDay.ScheduleType.DHW -> {
                    setHeaderTitle(getString(R.string.screen_setup_time_schedule_dhw_title))
                    headerBinding.titleView.subTitle = getString(R.string.screen_setup_time_schedule_dhw_description)
                }
                TimeScheduleDay.ScheduleType.HEATING_CIRCUIT -> {
                    setHeaderTitle(getString(R.string.screen_setup_time_schedule_title))
                    headerBinding.titleView.subTitle = getString(R.string.screen_setup_time_schedule_description)
                }
                TimeScheduleDay.ScheduleType.CIRCULATION -> {
                    setHeaderTitle(getString(R.string.screen_setup_time_schedule_dhw_circulation_title))
                    headerBinding.titleView.subTitle = getString(R.string.screen_setup_time_schedule_dhw_circulation_description)
                }
                TimeScheduleDay.ScheduleType.NOISE_REDUCTION -> {
                    setHeaderTitle(getString(R.string.screen_noise_reduction_time_schedule_title))
                    headerBinding.titleView.subTitle = getString(R.string.screen_noise_reduction_time_schedule_description)
                }
                else -> {
                    headerBinding.titleView.subTitle = getString(R.string.screen_setup_time_schedule_description)
                }
            }
            val container = headerBinding.scheduleDetailsContent
            container.removeAllViews()
            timeSchedule.entriesBy(groupingType).forEach { (day, range) ->
                val view = createScheduleView(range.timeRangeText(container.context), day, use24Hours).root
                container.addView(view)
                container.invalidate()
            }
        }
    }

    override fun getNavigationHint(): NavigationHint.Toolbar2.ToolbarState {
        return navigationHint
    }

    companion object {
        /**
         * Stores the screen position and the screen count in the arguments bundle under the keys
         * "screen_number" and "screen_count".
         */
        fun newInstance(screenNumber: Int, screenCount: Int): TimeProgramFragment {
            val fragment = TimeProgramFragment()
            val args = bundleOf("screen_number" to screenNumber, "screen_count" to screenCount)
            fragment.arguments = args
            return fragment
        }
    }
}
