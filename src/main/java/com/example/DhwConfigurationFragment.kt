/*
 * Shows a wizard step's DHW settings as a list and passes the user's edits back to
 * DhwConfigurationPresenter. The adapter is created in onCreate and attached to the list in
 * onViewCreated; only then is the presenter attached and asked to load. The presenter calls
 * showPairing with the configuration and device release, and each build function returns either an
 * item or null. Null items are left out of the list. Every item id is an Option ordinal, which is
 * how the adapter callbacks and setHidden refer to rows.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import android.os.Bundle
import android.view.View
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.view.dialog.LifecycleDialogBuilder
import java.util.Date

class DhwConfigurationFragment :
    BasePresenterFragment<DhwConfigurationPresenter>(R.layout.fragment_wizard_list_view),
    HmuView {

    private val binding by viewBinding(FragmentWizardListViewBinding::bind)

    /**
     * Created in onCreate and read by setupViews and every show method, so none of them may run
     * before onCreate.
     */
    private lateinit var adapter: ConfigurationListViewAdapter

    override val wizardScreen: WizardScreen = WizardScreen.DHW_CONFIGURATION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setupViews in onViewCreated, which assigns this adapter to the list
        // view.
        setupAdapter()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // The adapter is already on the list when the presenter is attached and loading starts, so
        // a showPairing call has a list to fill.
        presenter.attachView(this)
        presenter.loadConfiguration()
    }

    override fun onDestroyView() {
        // Closes the adapter's open dialogs while the view still exists, before the base class
        // tears the view down.
        adapter.dismissDialogs()
        super.onDestroyView()
    }

    private fun onActionButtonClicked(view: View) {
        presenter.onActionButtonClicked()
    }

    private fun setupViews() {
        with(binding) {
            bottomSheet.setOnActionButtonClickListener { view -> onActionButtonClicked(view) }
            listView.addHeaderViewFromLayout(R.layout.header_dhw_configuration)
            listView.adapter = adapter
        }
    }

    private fun setupAdapter() {
        val context = requireContext()

        adapter = ConfigurationListViewAdapter(context).apply {
            // Each callback forwards the item id (an Option ordinal, passed as name) and the new
            // value or chosen index to the presenter.
            listener = object : ConfigurationListViewAdapter.DefaultListener() {
                override fun onDateChanged(name: Int, value: Date) {
                    presenter.onDateChanged(name, value)
                }

                override fun onNumberChanged(name: Int, value: Int) {
                    presenter.onNumberChanged(name, value)
                }

                override fun onChoiceChanged(name: Int, index: Int) {
                    presenter.onChoiceChanged(name, index)
                }
            }
        }
    }

    override fun showLoading() {
        binding.bottomSheet.apply {
            // Nothing in this file calls setBusy(false), so the bottom sheet stays busy after this
            // call.
            setBusy(true)
            setActionButtonText(getString(R.string.common_saving_data))
        }
    }

    /**
     * value is carried into the continue handler, so the presenter gets back the number it passed
     * in. Without a context no dialog is shown and neither handler runs.
     */
    override fun showStatus(value: Int) {
        context?.let {
            LifecycleDialogBuilder(
                context = it,
                lifecycle = lifecycle,
                themeResId = R.style.Widget_ViStart_Dialog,
            ).apply {
                setMessage(R.string.dhw_dialog_efficient_temperature_exceeded_message)
                // Back and outside taps cannot close the dialog, so the user has to pick one of
                // its two buttons.
                setCancelable(false)

                setPositiveButton(R.string.common_continue_button) { _, _ ->
                    onTemperatureConfirmed(value)
                }
                setNegativeButton(R.string.common_cancel) { _, _ ->
                    onTemperatureCancelled()
                }
            }.show()
        }
    }

    private fun onTemperatureConfirmed(value: Int) {
        presenter.onTemperatureWarningConfirmed(value)
    }

    private fun onTemperatureCancelled() {
        presenter.onTemperatureWarningCancelled()
    }

    override fun showPairing(dhwConfiguration: DhwConfiguration, release: DeviceRelease) {
        // Rows appear in this call order, and a null from any builder drops that row. showDevice
        // then applies TIME and DAY visibility to the new items.
        adapter.setItems(
            listOfNotNull(
                buildTemperatureItem(dhwConfiguration),
                buildScaldItem(dhwConfiguration),
                buildChildScaldItem(dhwConfiguration),
                buildTimeProgramItem(dhwConfiguration, release),
                buildCirculationItem(dhwConfiguration),
                buildActivationItem(dhwConfiguration),
                buildTimeItem(dhwConfiguration),
                buildDayItem(dhwConfiguration, release),
            ),
        )

        showDevice(dhwConfiguration)
    }

    /**
     * Can also be called on its own to update only the start time and weekday rows. The ids match
     * the itemIds used by buildTimeItem and buildDayItem.
     */
    override fun showDevice(dhwConfiguration: DhwConfiguration) {
        // Start time and weekday are shown only while the legionella protection is active; a
        // missing protection hides them.
        adapter.setHidden(
            id = DhwConfigurationPresenter.Option.TIME.ordinal,
            visible = dhwConfiguration.legionellaProtection?.isActive == true,
        )
        adapter.setHidden(
            id = DhwConfigurationPresenter.Option.DAY.ordinal,
            visible = dhwConfiguration.legionellaProtection?.isActive == true,
        )
    }

    /**
     * Uses METRIC when there are no display settings. The value and both range bounds go through
     * the same conversion, so they stay in one unit. The shown text adds the unit's degree sign,
     * and the row is kept only if isTemperatureAvailable is true.
     */
    private fun buildTemperatureItem(dhwConfiguration: DhwConfiguration): ConfigurationListViewAdapter.Item? {
        val unitSystem =
            dhwConfiguration.displaySettings?.unitSystem ?: TemperatureUnit.METRIC
        val unit = getString(unitSystem.degreeSignRes)
        // The device's temperatures (°C) in the unit shown.
        val shown = { celsius: Int -> unitSystem.convertTo(celsius, TemperatureUnit.METRIC) }

        val item = ConfigurationListViewAdapter.Item.NumberItem(
            itemId = DhwConfigurationPresenter.Option.DHW_TEMPERATURE.ordinal,
            titleRes = R.string.screen_setup_dhw_option_temperature,
            number = shown(dhwConfiguration.temperature.value),
            progression = IntRange(shown(dhwConfiguration.minTemperature), shown(dhwConfiguration.maxTemperature)),
            transform = {
                "$it $unit"
            },
        )

        return item.takeIf { dhwConfiguration.isTemperatureAvailable }
    }

    /**
     * Yes is index 0 and No is index 1. Missing data or showPrompt true selects Yes. The row is
     * dropped when scaldProtection is null, so the null branch only sets up an item that is thrown
     * away.
     */
    private fun buildScaldItem(dhwConfiguration: DhwConfiguration): ConfigurationListViewAdapter.Item? {
        val legionellaData = dhwConfiguration.scaldProtection

        val item = ConfigurationListViewAdapter.Item.ChoiceItem(
            itemId = DhwConfigurationPresenter.Option.SCALD_PROTECTION.ordinal,
            titleRes = R.string.screen_setup_dhw_option_scald_protection,
            valuesRes = intArrayOf(R.string.common_yes, R.string.common_no),
            value = if (legionellaData == null || legionellaData.showPrompt) 0 else 1,
            context = context,
        )

        return item.takeIf { dhwConfiguration.scaldProtection != null }
    }

    /**
     * The index comes from the negated cachedShowPrompt passed through toInt, not from showPrompt
     * as in the scald row. Missing data falls back to 1, but the row is dropped in that case
     * anyway.
     */
    private fun buildChildScaldItem(dhwConfiguration: DhwConfiguration): ConfigurationListViewAdapter.Item? {
        val scaldData = dhwConfiguration.scaldProtection

        val item = ConfigurationListViewAdapter.Item.ChoiceItem(
            itemId = DhwConfigurationPresenter.Option.CHILD_SCALD_PROTECTION.ordinal,
            titleRes = R.string.screen_setup_dhw_option_child_scald_protection,
            valuesRes = intArrayOf(R.string.common_yes, R.string.common_no),
            value = if (scaldData == null) 1 else scaldData.cachedShowPrompt.not().toInt(),
            context = context,
        )

        return item.takeIf { dhwConfiguration.scaldProtection != null }
    }

    private fun buildCirculationItem(dhwConfiguration: DhwConfiguration): ConfigurationListViewAdapter.Item? {
        // circulationTimeProgramGrouping must be a valid GroupingType ordinal even when circulation is
        // unavailable, because the lookup runs before the availability check and throws otherwise.
        val groupingType = TimeSchedule.GroupingType.values()[dhwConfiguration.circulationTimeProgramGrouping]
        val description = getString(weekdayGroupingTextRes(groupingType))

        val item = ConfigurationListViewAdapter.Item.TextItem(
            itemId = DhwConfigurationPresenter.Option.CIRCULATION_TIME_PROGRAM.ordinal,
            titleRes = R.string.screen_setup_dhw_option_circulation_time_program,
            text = description,
        )

        // The row is kept only when hasCirculationPump is true, but the grouping lookup above runs
        // either way.
        return item.takeIf { dhwConfiguration.hasCirculationPump }
    }

    /**
     * Active is index 0 and inactive is index 1. Missing protection reads as active, and the row
     * is kept only if isActivationAvailable is true.
     */
    private fun buildActivationItem(dhwConfiguration: DhwConfiguration): ConfigurationListViewAdapter.Item? {
        val legionellaProtection = dhwConfiguration.legionellaProtection

        val item = ConfigurationListViewAdapter.Item.ChoiceItem(
            itemId = DhwConfigurationPresenter.Option.ACTIVATION.ordinal,
            titleRes = R.string.screen_setup_dhw_option_legionella_protection_activation_status,
            valuesRes = intArrayOf(
                R.string.screen_setup_dhw_legionella_protection_active_status,
                R.string.screen_setup_dhw_legionella_protection_inactive_status,
            ),
            value = if (legionellaProtection == null || legionellaProtection.isActive) 0 else 1,
            context = context,
        )

        return item.takeIf { dhwConfiguration.isActivationAvailable }
    }

    private fun buildTimeItem(dhwConfiguration: DhwConfiguration): ConfigurationListViewAdapter.Item? {
        // Without a start time there is no row at all, whatever isStartTimeAvailable says.
        val time = dhwConfiguration.legionellaStartTime?.toDate() ?: return null
        val hourMode = dhwConfiguration.displaySettings?.timeFormat
        // The last argument is true only for TWENTY_FOUR_HOURS; missing display settings give
        // false.
        val item = ConfigurationListViewAdapter.Item.TimeItem(DhwConfigurationPresenter.Option.TIME.ordinal, R.string.screen_setup_dhw_option_legionella_protection_start_time, time, TimeFormatter::formatTime, hourMode == DisplaySettings.TimeFormat.TWENTY_FOUR_HOURS)
        return item.takeIf { dhwConfiguration.isStartTimeAvailable }
    }

    private fun buildDayItem(dhwConfiguration: DhwConfiguration, release: DeviceRelease): ConfigurationListViewAdapter.Item? {
        // Indices 0 to 6 are Monday to Sunday. Daily becomes index 7 only when the release has
        // LEGIONELLA_EXTENDED_WEEK_DAY; otherwise takeIf yields null and listOfNotNull drops it.
        val optionTitles = listOfNotNull(
            R.string.common_monday,
            R.string.common_tuesday,
            R.string.common_wednesday,
            R.string.common_thursday,
            R.string.common_friday,
            R.string.common_saturday,
            R.string.common_sunday,
            R.string.common_daily.takeIf {
                release.hasFeature(DeviceFeature2.LEGIONELLA_EXTENDED_WEEK_DAY)
            },
        ).toIntArray()
        // The weekday's ordinal is used directly as the list index, so the enum order must match
        // the list above. For example, ordinal 2 selects the third entry, Wednesday. A missing
        // weekday selects Monday.
        val selectedIndex = dhwConfiguration.legionellaWeekday?.ordinal ?: 0

        val item = ConfigurationListViewAdapter.Item.ChoiceItem(
            itemId = DhwConfigurationPresenter.Option.DAY.ordinal,
            titleRes = R.string.screen_setup_dhw_option_legionella_protection_weekday,
            valuesRes = optionTitles,
            value = selectedIndex,
            context = context,
        )

        return item.takeIf { dhwConfiguration.isWeekdayAvailable }
    }

    /**
     * The time program row's visibility depends on isCirculationPresent for the release's device
     * type, not on hasCirculationPump.
     */
    private fun buildTimeProgramItem(dhwConfiguration: DhwConfiguration, release: DeviceRelease): ConfigurationListViewAdapter.Item? {
        // dhwTimeProgramGrouping must be a valid GroupingType ordinal even when the time program is
        // unavailable, since the lookup runs first.
        val groupingType = TimeSchedule.GroupingType.values()[dhwConfiguration.dhwTimeProgramGrouping]
        val description = getString(weekdayGroupingTextRes(groupingType))

        val item = ConfigurationListViewAdapter.Item.TextItem(
            itemId = DhwConfigurationPresenter.Option.TIME_PROGRAM.ordinal,
            titleRes = R.string.screen_setup_dhw_option_time_program,
            text = description,
        )

        return item.takeIf { dhwConfiguration.isCirculationPresent(deviceType = release.deviceType) }
    }

    companion object {
        /**
         * Sets the step's position and the total step count before the fragment is returned.
         */
        fun newInstance(screenIndex: Int, screenCount: Int): DhwConfigurationFragment {
            val fragment = DhwConfigurationFragment()
            fragment.applyScreenNumbers(screenIndex, screenCount)
            return fragment
        }
    }
}
