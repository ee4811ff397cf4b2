/*
 * Shows and edits the settings of one heating circuit as a list of typed items, as one screen of a
 * setup wizard. The presenter pushes data in through the HeatingConfigurationView callbacks:
 * showConfiguration builds the whole list, updateValues refreshes the setpoints, setHeader fills
 * the header and showSaving marks the save. The adapter listener sends each edit back to the
 * presenter, keyed by the HeatingCircuitAction ordinal used as the item id. The adapter is created
 * in onCreate, before the view exists. The list and header are built in onViewCreated before the
 * presenter is attached, so the presenter's callbacks find them ready.
 */
package com.example

import android.os.Bundle
import android.view.View
import android.widget.ListView
import androidx.core.os.bundleOf
import com.example.ConfigurationListViewAdapter.Item as ConfigurationItem
import com.example.HeatingCircuitSetupPresenter.ControlStrategyLimits
import com.example.HeatingCircuitSetupPresenter.ControlStrategyLimits.FlowTemperatureLimits
import com.example.HeatingCircuitSetupPresenter.ControlStrategyLimits.FlowTemperatureLimits.FlowTemperatureLimit.MAX
import com.example.HeatingCircuitSetupPresenter.ControlStrategyLimits.FlowTemperatureLimits.FlowTemperatureLimit.MIN
import com.example.HeatingCircuitSetupPresenter.ControlStrategyLimits.PumpLimits
import com.example.HeatingCircuitSetupPresenter.ControlStrategyLimits.PumpLimits.PumpLimit
import com.example.HeatingCircuitSetupPresenter.HeatingCircuitAction.*
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R
import com.zenbetor.vizard.presentation.databinding.FragmentWizardListViewBinding
import com.zenbetor.vizard.presentation.databinding.HeaderHeatingConfigurationBinding
import java.math.BigDecimal
import java.util.Date

/**
 * The presenter comes from BasePresenterFragment. The circuit index in the arguments picks both
 * the circuit the presenter edits and the wizard screen this fragment reports.
 */
class HeatingConfigurationFragment :
    BasePresenterFragment<HeatingCircuitSetupPresenter>(R.layout.fragment_wizard_list_view),
    HeatingConfigurationView {

    private val binding: FragmentWizardListViewBinding by viewBinding(FragmentWizardListViewBinding::bind)
    /**
     * Assigned only in setupListView, so setHeader works only after onViewCreated has run.
     */
    private var headerViewHolder: HeaderViewHolder by autoClearedValue()
    /**
     * Built in onCreate, so it outlives each view. Any dialogs it opened are dismissed in
     * onDestroyView.
     */
    private lateinit var adapter: ConfigurationListViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initAdapter()
    }

    /**
     * The item at this position must be an EditTextItem, or the cast throws a ClassCastException.
     * The list is redrawn after the text is stored.
     */
    override fun onEditValueChanged(position: Int, value: String) {
        (adapter.getItem(position) as ConfigurationItem.EditTextItem).text = value
        adapter.notifyDataSetChanged()
    }

    private fun setupListView(): ListView {
        val listView = binding.listView
        binding.bottomSheet.setOnActionButtonClickListener { presenter.refreshSetup() }
        // The header is inflated against the list but not attached to it (attachToRoot false). It
        // is then added as a list header, and its holder is kept for setHeader.
        HeaderHeatingConfigurationBinding.inflate(layoutInflater, listView, false)
            .let { headerBinding ->
                headerViewHolder = HeaderViewHolder(headerBinding)
                listView.addHeaderView(headerBinding.root)
            }
        listView.adapter = adapter
        return listView
    }

    override fun showConfiguration(
        heatingCircuitConfiguration: HeatingCircuitConfig,
        deviceType: DeviceType2,
        heatingType: HeatingType
    ) {
        // When unitFeatures or unitSystem is null, metric is used, so every toDisplayUnit call in
        // this method gets a non-null unit.
        val unit = heatingCircuitConfiguration.unitFeatures?.unitSystem ?: TemperatureUnit.METRIC

        val roomTemperatureProgression = IntRange(
            getMinTemperature(heatingCircuitConfiguration, unit, deviceType),
            getMaxTemperature(heatingCircuitConfiguration, unit, deviceType)
        )

        // The flow range starts at the circuit's temperature step, not at a minimum temperature.
        // Both ends are converted to the display unit.
        val flowTemperatureProgression = IntRange(
            heatingCircuitConfiguration.getTemperatureStep(deviceType).toDisplayUnit(unit),
            heatingCircuitConfiguration.getFlowTemperatureLimit(deviceType).toDisplayUnit(unit)
        )

        // Pump speed is in percent, from the configured minimum speed (0 when pumpLogic or config
        // is missing) up to a fixed 100.
        val internalPumpProgression = IntRange(
            heatingCircuitConfiguration.pumpLogic?.config?.minSpeed ?: 0,
            100,
        )

        // toDisplay appends the unit's degree sign, heatCurveDisplay appends the kelvin sign to
        // decimals, and units appends a percent sign.
        val toDisplay = { value: Int -> "$value ${getString(unit.degreeSignRes)}" }
        val heatCurveDisplay =
            { value: BigDecimal -> "$value ${getString(R.string.common_degree_sign_kelvin)}" }
        val units = { value: Int -> "$value%" }

        // timeProgramGrouping is used directly as an index into the enum values. A value outside 0
        // until the number of values throws ArrayIndexOutOfBoundsException.
        val groupingType =
            TimeSchedule.GroupingType.values()[heatingCircuitConfiguration.timeProgramGrouping]

        // Each optional item is wrapped in takeIf, which gives null when its predicate is false,
        // and listOfNotNull then drops it. Only RENAME and MAX_FLOW are always in the list. The
        // three setpoint labels use room-temperature wording when temperatureSetpoint is
        // TemperatureValues and flow-temperature wording otherwise. For the summer energy choice,
        // index 0 (yes) is selected when the circuit is on and index 1 (no) otherwise. The two
        // cooling limits are decimal ranges cut into steps of HeatingCircuitConfig.getStepSize().
        adapter.setItems(listOfNotNull(
            ConfigurationItem.EditTextItem(
                RENAME.ordinal,
                when (deviceType) {
                    // VITOCAL_250 gets heating/cooling wording. Every other device gets
                    // heating-only wording. A null name shows as an empty field.
                    DeviceType2.VITOCAL_250 -> R.string.screen_setup_heating_cooling_circuits_rename_circuit
                    else -> R.string.screen_setup_heating_circuits_rename_circuit
                },
                heatingCircuitConfiguration.name ?: "",
                20
            ),
            ConfigurationItem.NumberItem(
                REDUCED_TEMP.ordinal,
                when (heatingCircuitConfiguration.temperatureSetpoint) {
                    is TemperatureValues -> R.string.screen_setup_heating_circuits_option_temperature_reduced
                    else -> R.string.screen_setup_heating_circuits_option_flow_temperature_reduced
                },
                heatingCircuitConfiguration.getSetpointMin(),
                roomTemperatureProgression,
                toDisplay
            ).takeIf { heatingCircuitConfiguration.isRegulationAdjustable() },
            ConfigurationItem.NumberItem(
                NORMAL_TEMP.ordinal,
                when (heatingCircuitConfiguration.temperatureSetpoint) {
                    is TemperatureValues -> R.string.screen_setup_heating_circuits_option_temperature_normal
                    else -> R.string.screen_setup_heating_circuits_option_flow_temperature_normal
                },
                heatingCircuitConfiguration.getSetpointMax(),
                roomTemperatureProgression,
                toDisplay
            ).takeIf { heatingCircuitConfiguration.isFlowControlSupported() },
            ConfigurationItem.NumberItem(
                COMFORT_TEMP.ordinal,
                when (heatingCircuitConfiguration.temperatureSetpoint) {
                    is TemperatureValues -> R.string.screen_setup_heating_circuits_option_temperature_comfort
                    else -> R.string.screen_setup_heating_circuits_option_flow_temperature_comfort
                },
                heatingCircuitConfiguration.getSetpointValue(),
                roomTemperatureProgression,
                toDisplay
            ).takeIf { heatingCircuitConfiguration.isVariableFlowPossible() },
            ConfigurationItem.TextItem(
                HEAT_CURVE.ordinal,
                R.string.screen_setup_heating_circuits_option_heat_curve,
                String.format(
                    getString(R.string.screen_setup_heating_circuits_option_heat_curve_values),
                    heatingCircuitConfiguration.heatingCurve?.factor,
                    heatingCircuitConfiguration.heatingCurve?.lowerBound
                )
            ).takeIf { heatingCircuitConfiguration.hasHeatingCurve() },
            ConfigurationItem.TextItem(
                TIME_PROGRAM.ordinal,
                when (deviceType) {
                    // Same device split as the rename label: only VITOCAL_250 uses the
                    // heating/cooling time program text.
                    DeviceType2.VITOCAL_250 -> R.string.screen_setup_heating_cooling_circuits_time_program
                    else -> R.string.screen_setup_heating_circuits_time_program
                },
                getString(weekdayGroupingTextRes(groupingType))
            ).takeIf { heatingCircuitConfiguration.hasExternalThermostat() },
            ConfigurationItem.NumberItem(
                MIN_FLOW.ordinal,
                R.string.screen_setup_heating_circuits_min_flow_temperature,
                heatingCircuitConfiguration.getMinLimitValue(),
                flowTemperatureProgression,
                toDisplay
            ).takeIf { heatingCircuitConfiguration.isNotVitocal250() },
            ConfigurationItem.NumberItem(
                MAX_FLOW.ordinal,
                R.string.screen_setup_heating_circuits_max_flow_temperature,
                heatingCircuitConfiguration.getMaxLimitValue(),
                flowTemperatureProgression,
                toDisplay
            ),
            ConfigurationItem.NumberItem(
                INTERNAL_PUMP_MAX_SPEED.ordinal,
                R.string.screen_setup_heating_circuits_internal_pump_max_speed,
                heatingCircuitConfiguration.pumpLogic?.config?.maxSpeed ?: 0,
                internalPumpProgression,
                units
            ).takeIf { heatingCircuitConfiguration.isHeatingTypeSupported(heatingType) },
            ConfigurationItem.ChoiceItem(
                SUMMER_ENERGY_FUNCTION_STATUS.ordinal,
                R.string.screen_setup_heating_cooling_circuits_summer_energy_status,
                intArrayOf(R.string.common_yes, R.string.common_no),
                if (heatingCircuitConfiguration.isCircuitOn()) 0 else 1,
                context
            ).takeIf { heatingCircuitConfiguration.isVitocal250() },
            ConfigurationItem.NumberItem(
                SUMMER_ENERGY_FUNCTION_TEMPERATURE.ordinal,
                R.string.screen_setup_heating_cooling_circuits_summer_energy_temperature,
                heatingCircuitConfiguration.getCircuitLimit(),
                heatingCircuitConfiguration.getMinTemperature()..heatingCircuitConfiguration.getMaxTemperature(),
                toDisplay
            ).takeIf { heatingCircuitConfiguration.isVitocalWithCircuitOn() },
            ConfigurationItem.ChoiceItem(
                CONTROL_STRATEGY.ordinal,
                R.string.screen_setup_heating_cooling_circuits_control_strategy,
                heatingCircuitConfiguration
                    .getAllRegulationModes()
                    .map { mode -> regulationModeTextRes(mode.regulationModeValue) }
                    .toIntArray(),
                heatingCircuitConfiguration.findRegulationMode().ordinal,
                context
            ).takeIf { heatingCircuitConfiguration.isVitocalVariant() },
            ConfigurationItem.DecimalItem(
                COOLING_LIMIT_SWITCH_ON.ordinal,
                R.string.screen_setup_heating_cooling_circuits_limit_activation_threshold,
                heatingCircuitConfiguration.temperatureLimits?.switchOnVoltage?.toBigDecimal(),
                (heatingCircuitConfiguration.getUpperLimit()..heatingCircuitConfiguration.tenStep)
                    .toStepRange(HeatingCircuitConfig.getStepSize()),
                heatCurveDisplay
            ).takeIf { heatingCircuitConfiguration.isVitocalDevice() },
            ConfigurationItem.DecimalItem(
                COOLING_LIMIT_SWITCH_OFF.ordinal,
                R.string.screen_setup_heating_cooling_circuits_limit_deactivation_threshold,
                heatingCircuitConfiguration.temperatureLimits?.switchOffVoltage?.toBigDecimal(),
                (heatingCircuitConfiguration.halfStep..heatingCircuitConfiguration.getLowerLimit())
                    .toStepRange(HeatingCircuitConfig.getStepSize()),
                heatCurveDisplay
            ).takeIf { heatingCircuitConfiguration.isVitocalUnit() },
        ))
    }

    /**
     * The upper end of the room-temperature range, already in the display unit. VITODENS_100 uses
     * the flow temperature limits and VITODENS_050 uses the pump limits, both looked up for the
     * current regulation mode. Any other device uses the circuit's max limit when
     * constant-controlled, else a fixed 37 before conversion.
     */
    private fun getMaxTemperature(
        hcc: HeatingCircuitConfig,
        unit: TemperatureUnit?,
        deviceType: DeviceType2
    ) = when (deviceType) {
        DeviceType2.VITODENS_100 -> {
            getMaxLimit(hcc, unit, FlowTemperatureLimits)
        }
        DeviceType2.VITODENS_050 -> {
            getMaxLimit(hcc, unit, PumpLimits)
        }
        else -> {
            if (hcc.isConstantControlled()) {
                hcc.getMaxLimitValue().toDisplayUnit(unit)
            } else {
                37.toDisplayUnit(unit)
            }
        }
    }

    // Constant-controlled circuits take precedence over the VITODENS_050 pump limits
    private fun getMinTemperature(
        hcc: HeatingCircuitConfig,
        unit: TemperatureUnit?,
        deviceType: DeviceType2
    ) = when {
        // VITODENS_100 is checked first, so it uses flow limits even when constant-controlled.
        // Other devices fall back to a fixed 3. So a constant-controlled VITODENS_050 gets its
        // minimum from getMinLimitValue but its maximum from the pump limits in getMaxTemperature.
        deviceType == DeviceType2.VITODENS_100 -> {
            getMinLimit(hcc, unit, FlowTemperatureLimits)
        }
        hcc.isConstantControlled() -> {
            hcc.getMinLimitValue().toDisplayUnit(unit)
        }
        deviceType == DeviceType2.VITODENS_050 -> {
            getMinLimit(hcc, unit, PumpLimits)
        }
        else -> {
            3.toDisplayUnit(unit)
        }
    }

    /**
     * The when is exhaustive over the two ControlStrategyLimits kinds. Each kind looks up its MAX
     * entry for the configuration's regulation mode, and the shared result is then converted to
     * the display unit.
     */
    private fun getMaxLimit(
        configuration: HeatingCircuitConfig,
        unit: TemperatureUnit?,
        controlStrategyLimit: ControlStrategyLimits
    ): Int {
        return when (controlStrategyLimit) {
            is FlowTemperatureLimits -> controlStrategyLimit.limitFor(
                MAX,
                configuration.regulationMode
            )
            is PumpLimits -> controlStrategyLimit.limitFor(PumpLimit.MAX, configuration.regulationMode)
        }.toDisplayUnit(unit)
    }

    /**
     * Mirror of getMaxLimit: picks the MIN entry for the regulation mode from either limit kind,
     * then converts it.
     */
    private fun getMinLimit(
        configuration: HeatingCircuitConfig,
        unit: TemperatureUnit?,
        controlStrategyLimit: ControlStrategyLimits
    ): Int {
        return when (controlStrategyLimit) {
            is FlowTemperatureLimits -> controlStrategyLimit.limitFor(
                MIN,
                configuration.regulationMode
            )
            is PumpLimits -> controlStrategyLimit.limitFor(PumpLimit.MIN, configuration.regulationMode)
        }.toDisplayUnit(unit)
    }

    /**
     * Delegates to unit.convertTo, with METRIC as the second argument. A null unit gives 0 rather
     * than the input, so a caller passing null gets a 0 bound.
     */
    private fun Int.toDisplayUnit(unit: TemperatureUnit?): Int {
        return unit?.convertTo(this, TemperatureUnit.METRIC) ?: 0
    }

    /**
     * Routes adapter callbacks to the presenter. Number and choice edits both go through
     * applyEditedValue with the item id; for a choice the value is the selected index. Decimal
     * edits go to applyCoolingLimit and text edits to applyRename.
     */
    private fun initAdapter() {
        adapter = ConfigurationListViewAdapter(requireContext())
            .also {
                it.listener = object : ConfigurationListViewAdapter.Listener {
                    override fun onNumberChanged(itemId: Int, value: Int) {
                        presenter.applyEditedValue(itemId, value)
                    }

                    override fun onDecimalChanged(itemId: Int, value: BigDecimal) {
                        presenter.applyCoolingLimit(itemId, value)
                    }

                    override fun onChoiceChanged(itemId: Int, choiceIndex: Int) {
                        presenter.applyEditedValue(itemId, choiceIndex)
                    }

                    override fun onDateChanged(itemId: Int, date: Date) {
                        // Date changes are ignored on this screen
                    }

                    override fun onTextChanged(itemId: Int, text: String) {
                        presenter.applyRename(itemId, text)
                    }
                }
            }
    }

    /**
     * Needs headerViewHolder, which setupListView assigns during onViewCreated.
     */
    override fun setHeader(title: String, subtitle: String) {
        with(headerViewHolder) {
            setTitle(title)
            setSubtitle(subtitle)
        }
    }

    /**
     * Refreshes only the three setpoint items in place, without rebuilding the list. This keeps
     * the rest of the list as showConfiguration built it. The room range is recomputed with the
     * same rules as showConfiguration, so the shown bounds follow the current regulation mode.
     */
    override fun updateValues(heatingCircuitConfiguration: HeatingCircuitConfig, deviceType: DeviceType2) {

        val toDisplayUnit = heatingCircuitConfiguration.unitFeatures?.unitSystem ?: TemperatureUnit.METRIC

        val roomTemperatureProgression = IntRange(
            getMinTemperature(heatingCircuitConfiguration, toDisplayUnit, deviceType),
            getMaxTemperature(heatingCircuitConfiguration, toDisplayUnit, deviceType)
        )
        // Pairs each setpoint action with its new value. The action's ordinal is passed to getItem
        // to look up the matching row.
        val intPairs = arrayOf(
            REDUCED_TEMP to heatingCircuitConfiguration.getSetpointMin(),
            NORMAL_TEMP to heatingCircuitConfiguration.getSetpointMax(),
            COMFORT_TEMP to heatingCircuitConfiguration.getSetpointValue(),
        )
        // The cast to a nullable NumberItem lets a null item through and skips it via ?.apply. A
        // non-null item of another type throws. The progression is assigned before setNumber, so
        // the new range is already set when the value is applied.
        intPairs.forEach {
            (adapter.getItem(it.first.ordinal) as ConfigurationItem.NumberItem?)?.apply {
                progression = roomTemperatureProgression
                setNumber(it.second)
            }
        }
        // One redraw after all three items are updated, rather than one per item.
        adapter.notifyDataSetChanged()
    }

    /**
     * Puts the bottom sheet into its busy state and swaps the button text. Nothing in this class
     * clears that state again.
     */
    override fun showSaving() {
        with(binding.bottomSheet) {
            setBusy(true)
            setActionButtonText(getString(R.string.common_saving_data))
        }
    }

    override fun onDestroyView() {
        // The adapter lives past the view, so its dialogs are dismissed before the view is torn
        // down.
        adapter.dismissDialogs()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list and header must exist before attachView, because the presenter's setHeader and
        // showConfiguration calls write into them.
        setupListView()
        presenter.attachView(this)
        arguments?.let {
            // The circuit is selected only when arguments exist. A missing key reads as 0, the
            // first circuit.
            presenter.selectCircuit(it.getInt(KEY_CURRENT_CIRCUIT))
        }
        presenter.checkWizardInProgress()
    }

    /**
     * Maps circuit indexes 0 to 3 to their screens. Missing arguments (null) and any other index
     * both fall back to the first circuit's screen.
     */
    override val wizardScreen get() =
        when (arguments?.getInt(KEY_CURRENT_CIRCUIT)) {
            0 -> WizardScreen.CONFIGURATION_HEATING_CIRCUIT_1
            1 -> WizardScreen.CONFIGURATION_HEATING_CIRCUIT_2
            2 -> WizardScreen.CONFIGURATION_HEATING_CIRCUIT_3
            3 -> WizardScreen.CONFIGURATION_HEATING_CIRCUIT_4
            else -> WizardScreen.CONFIGURATION_HEATING_CIRCUIT_1
        }

    companion object {
        /**
         * Shared by newInstance, onViewCreated and wizardScreen, so all three read the same
         * circuit index.
         */
        private const val KEY_CURRENT_CIRCUIT = "current_circuit"

        fun newInstance(
            currentCircuit: Int,
            screenNumber: Int,
            headerCount: Int
        ): HeatingConfigurationFragment {
            // The circuit index is stored under KEY_CURRENT_CIRCUIT. screenNumber goes under
            // "screen_number" and headerCount under "screen_count".
            return HeatingConfigurationFragment().apply {
                arguments = bundleOf(
                    "screen_number" to screenNumber,
                    "screen_count" to headerCount,
                    KEY_CURRENT_CIRCUIT to currentCircuit
                )
            }
        }
    }

    /**
     * Wraps the header binding so setHeader can reach the header's title and subtitle setters
     * without keeping the binding itself.
     */
    class HeaderViewHolder(private val binding: HeaderHeatingConfigurationBinding) {

        fun setTitle(title: String) {
            binding.headerView.setTitle(title)
        }

        fun setSubtitle(subtitle: String) {
            binding.headerView.setSubTitle(subtitle)
        }
    }
}
