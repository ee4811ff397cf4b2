/*
 * Builds the boiler's basic-configuration list from a BasicConfiguration and from values that
 * separate view callbacks hand in (heating type, device release, contractor, date and its pattern,
 * the 24-hour flag, the additional text). Every callback stores its value and calls showItems,
 * which rebuilds the whole row list from the current fields. Each row's id is its
 * ConfigurationItem ordinal, and the adapter's listener passes edits back to the presenter under
 * that id. The action button stays disabled until showEmpty, and showLoading and showEmpty switch
 * the busy indicator.
 */
package com.zenbetor.vizard.presentation.view.basicConfiguration.impl

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.example.BasePresenterFragment
import com.example.BasicConfiguration
import com.example.BasicConfigurationPresenter
import com.example.BasicConfigurationPresenter.ConfigurationItem
import com.example.BasicConfigurationView
import com.example.BuildingType
import com.example.ConfigurationListViewAdapter
import com.example.ConfigurationListViewAdapter.Item
import com.example.Contractor
import com.example.DeviceRelease
import com.example.DeviceType2
import com.example.DisplaySettings
import com.example.ExhaustPipe
import com.example.FuelType
import com.example.HeatingType
import com.example.RangeState
import com.example.SrcLiteWizardScreens
import com.example.exhaustPipeLengthTextRes
import com.example.languageTextRes
import com.example.regulationModeTextRes
import com.example.viewBinding
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The boiler's basic configuration: one row per setting the device has (operating mode, building
 * type, language, date and time with their formats, units, gas type, exhaust pipe, altitude,
 * contractor, additional information), each row id being its [ConfigurationItem] ordinal. An edit
 * goes to [BasicConfigurationPresenter], which writes it to the device; the action button goes on.
 */
class BasicConfigurationFragment : BasePresenterFragment<BasicConfigurationPresenter>(R.layout.fragment_wizard_list_view),
    BasicConfigurationView {

    private val binding by viewBinding(FragmentWizardListViewBinding::bind)
    /**
     * Created in onViewCreated before the presenter is attached, because presenter callbacks end
     * in showItems, which fills it.
     */
    private lateinit var adapter: ConfigurationListViewAdapter

    /**
     * Nothing is drawn while this is null, so values that arrive before the configuration are held
     * and shown on the next rebuild.
     */
    private var configuration: BasicConfiguration? = null
    private var heatingType = HeatingType.NONE
    private var device: DeviceRelease? = null
    private var contractor: Contractor? = null
    private var additionalInfo = ""
    /**
     * Until showReadingAt or showStatusAt supplies a time, the date and time rows show the moment
     * the fragment was created, in dd.MM.yy and 12-hour form.
     */
    private var date = Date()
    private var datePattern = "dd.MM.yy"
    private var is24Hour = false

    override val wizardScreen: WizardScreen get() = WizardScreen.BASIC_CONFIGURATION

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = ConfigurationListViewAdapter(requireContext()).apply {
            listener = object : ConfigurationListViewAdapter.Listener {
                // Both choice and number edits go to applyIntSetting, so the presenter tells them
                // apart by id. For a choice row the int is the selected index, for a number row it
                // is the value.
                override fun onChoiceChanged(id: Int, selectedIndex: Int) { presenter.applyIntSetting(id, selectedIndex) }
                override fun onNumberChanged(id: Int, number: Int) { presenter.applyIntSetting(id, number) }
                override fun onDateChanged(id: Int, date: Date) = presenter.applyDateSetting(id, date)
                override fun onDecimalChanged(id: Int, value: BigDecimal) = presenter.setDecimalSetting(id, value)
                override fun onTextChanged(id: Int, text: String) { presenter.applyStringSetting(id, text) }
            }
        }
        binding.listView.adapter = adapter
        // Stays off until showEmpty reports that the configuration has been read.
        binding.bottomSheet.setActionButtonEnabled(false)
        // Goes through BottomSheetView's throttled listener, so two taps within one second
        // continue only once.
        binding.bottomSheet.setOnActionButtonClickListener { presenter.onContinueClicked() }
        presenter.attachView(this)
        // The view is attached before wizard state is observed, so the presenter has a view to
        // call back.
        presenter.observeWizardState()
    }

    override fun onDestroyView() {
        // Dialogs opened from rows are closed before the view goes away.
        adapter.dismissDialogs()
        super.onDestroyView()
    }

    /** The configuration read from the device: the rows are built from it. */
    override fun showScheduleDetails(basic: BasicConfiguration, appliance: DeviceRelease, model: HeatingType) {
        // All three are stored before the rebuild, because showItems reads heatingType and device.
        configuration = basic
        device = appliance
        heatingType = model
        showItems()
    }

    override fun showSummary(basic: BasicConfiguration) = showHeader(basic)

    override fun showFooter(basic: BasicConfiguration) = showHeader(basic)

    override fun showDetails(basic: BasicConfiguration, model: DeviceType2) = showHeader(basic)

    override fun showHeader(config: BasicConfiguration?) {
        // A null config makes showItems return early, which leaves the rows already in the adapter
        // as they are.
        configuration = config
        showItems()
    }

    /** The exhaust pipe as the device took it: its length within the range of its type. */
    override fun showDeviceInfo(basic: ExhaustPipe, device: DeviceType2) {
        // Ignored while no configuration is held. When one is, the pipe rows are rebuilt from it.
        configuration?.extension = basic
        showItems()
    }

    /** The choice [index] of row [current]. */
    override fun showProgress(current: Int, total: Int) {
        // Both value and originalValue of that item become total. The next showItems builds new
        // items from the configuration, which replaces this change.
        adapter.getItem(current)?.let {
            it.value = total
            it.originalValue = total
            adapter.notifyDataSetChanged()
        }
    }

    override fun showReadingAt(position: Int, reading: String, time: Date) {
        // The position is not used. The reading becomes the date row's pattern.
        datePattern = reading
        date = time
        showItems()
    }

    override fun showStatusAt(position: Int, alarm: Boolean, time: Date) {
        // The alarm flag is stored as the 24-hour choice for the time row.
        is24Hour = alarm
        date = time
        showItems()
    }

    override fun refreshServiceEngineer(contractor: Contractor?) {
        this.contractor = contractor
        showItems()
    }

    /** The additional information's text. */
    override fun showError(code: Int, message: String?) {
        // A null message becomes an empty text.
        additionalInfo = message.orEmpty()
        showItems()
    }

    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /** The configuration is read: the action button goes on. */
    override fun showEmpty() {
        binding.bottomSheet.setBusy(false)
        binding.bottomSheet.setActionButtonEnabled(true)
    }

    override fun showLoading() {
        binding.bottomSheet.setBusy(true)
    }

    /**
     * Resolves each string resource to text. The value is the index of the selected entry, so
     * indexOf gives -1 when the current value is not among the choices.
     */
    private fun choice(item: ConfigurationItem, titleRes: Int, choices: List<Int>, value: Int, disabled: Boolean) =
        Item.ChoiceItem(item.ordinal, choices.map(::getString), value, titleRes = titleRes, isDisabled = disabled)

    /** One row per setting that [configuration] holds for the device. */
    private fun showItems() {
        // The device type comes from the presenter, and readOnly disables every choice row.
        val config = configuration ?: return
        val type = presenter.deviceType
        val readOnly = config.readOnly
        val items = mutableListOf<Item>()
        // Shown only when the device reports a control type, with the choices limited to those
        // supported for this type and heating type.
        config.controlType?.let { mode ->
            val modes = config.getSupportedControlTypes(type, heatingType, SrcLiteWizardScreens.srcLiteEnabled)
            items += choice(ConfigurationItem.OPERATING_MODE, R.string.screen_basic_configuration_regulation_mode,
                modes.map(::regulationModeTextRes), modes.indexOf(mode), readOnly)
        }
        if (config.isConfigurable(type)) {
            // ONE_FAMILY selects index 0, and any other building type selects 1.
            items += choice(ConfigurationItem.BUILDING_TYPE, R.string.screen_basic_configuration_building_type,
                listOf(R.string.screen_basic_configuration_building_type_single, R.string.screen_basic_configuration_building_type_multi),
                if (config.deviceConfig == BuildingType.ONE_FAMILY) 0 else 1, readOnly)
        }
        device?.let {
            val languages = config.getSupportedLanguages(it)
            items += choice(ConfigurationItem.LANGUAGE, R.string.screen_basic_configuration_language,
                languages.map(::languageTextRes), languages.indexOf(config.language), readOnly)
        }
        // The country name is passed with the inverse of readOnly.
        items += Item.TextItem(ConfigurationItem.COUNTRY.ordinal, R.string.choose_country_label, config.country?.name.orEmpty(), !readOnly)
        items += Item.DateItem(ConfigurationItem.DATE.ordinal, R.string.screen_basic_configuration_date, date, datePattern)
        // For 14:05 the formatter gives "14:05" when use24 is set, and otherwise "02:05 PM" in the
        // default locale.
        items += Item.TimeItem(ConfigurationItem.TIME.ordinal, R.string.screen_basic_configuration_time, date,
            { use24, time -> SimpleDateFormat(if (use24) "HH:mm" else "hh:mm a", Locale.getDefault()).format(time) }, is24Hour)
        config.accessory?.let {
            // The order is on, then off, so enabled selects index 0.
            items += choice(ConfigurationItem.DAY_LIGHT_SAVING, R.string.screen_basic_configuration_daylight_saving_time,
                listOf(R.string.common_on, R.string.common_off), if (it.enabled) 0 else 1, readOnly)
        }
        // The unit system's ordinal is used directly as the index, so its order has to match
        // metric then imperial.
        items += choice(ConfigurationItem.TEMPERATURE, R.string.common_units,
            listOf(R.string.report_units_metric, R.string.report_units_imperial), config.settings.unitSystem.ordinal, readOnly)
        // TWENTY_FOUR_HOURS selects index 1, and every other format selects the 12-hour entry.
        items += choice(ConfigurationItem.TIME_FORMAT, R.string.screen_basic_configuration_time_format,
            listOf(R.string.screen_basic_configuration_time_format_12, R.string.screen_basic_configuration_time_format_24),
            if (config.settings.timeFormat == DisplaySettings.TimeFormat.TWENTY_FOUR_HOURS) 1 else 0, readOnly)
        items += choice(ConfigurationItem.DATE_FORMAT, R.string.screen_basic_configuration_date_format,
            listOf(R.string.screen_basic_configuration_date_format_ddmmyy, R.string.screen_basic_configuration_date_format_mmddyy),
            if (config.settings.dateFormat == DisplaySettings.DateFormat2.DAY_MONTH_YEAR) 0 else 1, readOnly)
        // E_GAS selects index 0, and any other fuel selects the liquid-gas entry.
        if (config.isFuelTypeConfigured) {
            items += choice(ConfigurationItem.GAS_TYPE, R.string.screen_gas_selection_title,
                listOf(R.string.screen_basic_configuration_gas_type_e, R.string.screen_basic_configuration_gas_type_liquid),
                if (config.fuelType == FuelType.E_GAS) 0 else 1, readOnly)
        }
        config.cascadeConfig?.let {
            // The cascade config's ordinal selects single or multiple.
            items += choice(ConfigurationItem.EXHAUST_PIPE, R.string.screen_basic_configuration_exhaust_pipe_type,
                listOf(R.string.screen_basic_configuration_exhaust_pipe_type_single, R.string.screen_basic_configuration_exhaust_pipe_type_multiple),
                it.ordinal, readOnly)
        }
        if (config.hasUltraLowNoxMode(type)) {
            // Only ON selects index 0 ("on").
            items += choice(ConfigurationItem.ULTRA_LOW_NOX, R.string.screen_basic_configuration_ultra_low_nox_mode,
                listOf(R.string.common_on, R.string.common_off), if (config.options == RangeState.ON) 0 else 1, readOnly)
        }
        config.extension?.let { pipe ->
            items += choice(ConfigurationItem.EXHAUST_PIPE_LENGTH, R.string.screen_basic_configuration_exhaust_pipe_lenght,
                config.availableExtensions.map(::exhaustPipeLengthTextRes), config.availableExtensions.indexOf(pipe.length), readOnly)
            // The allowed range comes from getPipeLengthRange for the pipe's length class and
            // device type, and 12 is shown as "12 m".
            items += Item.NumberItem(ConfigurationItem.EXHAUST_PIPE_LENGTH_VALUE.ordinal, R.string.screen_basic_configuration_exhaust_pipe_lenght_value,
                pipe.value, BasicConfigurationPresenter.getPipeLengthRange(pipe.length, type), { "$it m" }, readOnly)
        }
        // The range comes from ValueRange.Metric built on the current altitude.
        config.connectivity?.let { altitude ->
            items += Item.NumberItem(ConfigurationItem.INSTALLATION_ALTITUDE.ordinal, R.string.screen_basic_configuration_installation_altitude,
                altitude.value, BasicConfigurationPresenter.ValueRange.Metric().toProgression(altitude.value), { "$it m" }, readOnly)
        }
        contractor?.let {
            // Empty name parts are dropped, so an empty first name and last name "X" give "X" with
            // no leading space.
            items += Item.TextItem(ConfigurationItem.PARTNER_INFORMATION.ordinal, R.string.navigation_contractor_label,
                listOf(it.firstName, it.lastName).filter(String::isNotEmpty).joinToString(" "), !readOnly)
        }
        // The text is limited to ADDITIONAL_INFO_LENGTH, 200 characters.
        items += Item.EditTextItem(ConfigurationItem.ADDITIONAL_INFO.ordinal, R.string.common_additional_information, additionalInfo, ADDITIONAL_INFO_LENGTH)
        // Replaces every row at once, so rows whose setting disappeared from the configuration
        // vanish.
        adapter.setItems(items)
    }

    /**
     * Back goes through the activity's back dispatcher, so its registered callbacks run.
     */
    override fun onPrevious() = requireActivity().onBackPressedDispatcher.onBackPressed()
    /**
     * These delegate by name to BasePresenterFragment's implementations rather than to any
     * declared by BasicConfigurationView.
     */
    override fun onNext() = super<BasePresenterFragment>.onNext()
    override fun onFinished() = super<BasePresenterFragment>.onFinished()
    override fun onSkip() = super<BasePresenterFragment>.onSkip()
    override fun onRetry() = super<BasePresenterFragment>.onRetry()
    override fun onCancel() = super<BasePresenterFragment>.onCancel()
    override fun showDialog(url: String, message: String?, showImmediately: Boolean?) =
        super<BasePresenterFragment>.showDialog(url, message, showImmediately)
    override fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        super<BasePresenterFragment>.navigateTo(screen, screenNumber, screenCount, *params)

    companion object {
        private const val ADDITIONAL_INFO_LENGTH = 200

        /** The basic configuration as screen [screenNumber] of [screenCount]. */
        fun newInstance(screenNumber: Int, screenCount: Int) = BasicConfigurationFragment().apply {
            // Sets the position shown for this screen before it is added.
            applyScreenNumbers(screenNumber, screenCount)
        }
    }
}
