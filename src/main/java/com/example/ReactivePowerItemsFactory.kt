/*
 * Turns a reactive power settings model into the WizardItem2 rows of the reactive power screen.
 * The rows are the header, the mode selector, the rows of the current mode, then the grid code
 * parameters it knows. A locked model disables every row and adds the grid code warning to the
 * header. Fixed-range values are rounded to two decimals and picked from constant progressions;
 * device parameters use their own minimum, maximum and step. Each selector type carries its
 * progression, current value and formatter, so a picker can show choices the way the row shows its
 * value.
 */
package com.example

import android.content.Context
import com.example.WizardItem2.SelectorItem.SelectorType.OptionSelectorType
import com.example.WizardItem2.SelectorItem.SelectorType.ProgressionSelectorType
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The reactive power settings screen's list: its header, the mode, the values of the mode set
 * (as the report lists them) and the grid code's reactive power parameters.
 */
class ReactivePowerItemsFactory(private val context: Context) {

    /**
     * Shown before a model is loaded: only an unlocked header without the warning.
     */
    fun createDefaultList(): List<WizardItem2> = listOf(createHeader(false))

    fun createItems(model: ReactivePowerSettingsModel): List<WizardItem2> {
        // Every row gets this flag, so a locked model leaves nothing editable.
        val enabled = !model.isLocked
        val fixCosPhi = model.fixCosinusPhi
        val points = model.reactivePower
        val cosPhi = model.cosinusPhi
        // Row counts per mode: DISABLE 0, REACTIVEPOWERFIX 1, COSINUSPHIFIX 2, REACTIVEPOWER 10
        // and COSINUSPHI 9.
        val modeItems = when (model.mode) {
            ReactivePowerMode.DISABLE -> emptyList()
            // Uses the device parameter's own range and step, with the unit " var".
            ReactivePowerMode.REACTIVEPOWERFIX -> listOf(
                createParamSelector(R.string.screen_reactive_power_settings_excitation_fix_reactive_power, model.fixReactivePowerIn, " var", enabled) { p, v, t ->
                    ProgressionSelectorType.FixReactivePowerIn(p, v, t)
                }
            )
            // A fixed cos phi and its excitation, both read from fixCosinusPhi.
            ReactivePowerMode.COSINUSPHIFIX -> listOf(
                createSelector(getString(R.string.screen_reactive_power_settings_reactive_power_fix_cosphi), fixCosPhi.cosinPhi, COS_PHI, "", enabled, ProgressionSelectorType::CosinePhi),
                createExcitation(getString(R.string.screen_reactive_power_settings_excitation), fixCosPhi.typeOfExita, enabled, OptionSelectorType::ExitationType),
            )
            // The excitation row reads fixCosinusPhi's excitation, the same value that
            // COSINUSPHIFIX shows. It is followed by four voltage ratio and reactive power pairs
            // and a cos phi.
            ReactivePowerMode.REACTIVEPOWER -> listOf(
                createExcitation(getString(R.string.screen_reactive_power_settings_excitation), fixCosPhi.typeOfExita, enabled, OptionSelectorType::ExitationType),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_voltage, 1), points.getVoltageRatioPointOne(), VOLTAGE_RATIO, " U/Un", enabled, ProgressionSelectorType::VoltaRatioPointOfSupportOne),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_reactive_power, 1), points.getReactivePowerPointOne(), REACTIVE_POWER, " %", enabled, ProgressionSelectorType::ReactPowerPointOfSupportOne),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_voltage, 2), points.getVoltageRatioPointTwo(), VOLTAGE_RATIO, " U/Un", enabled, ProgressionSelectorType::VoltaRatioPointOfSupportTwo),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_reactive_power, 2), points.getReactivePowerPointTwo(), REACTIVE_POWER, " %", enabled, ProgressionSelectorType::ReactPowerPointOfSupportTwo),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_voltage, 3), points.getVoltageRatioPointThree(), VOLTAGE_RATIO, " U/Un", enabled, ProgressionSelectorType::VoltaRatioPointOfSupportThree),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_reactive_power, 3), points.getReactivePowerPointThree(), REACTIVE_POWER, " %", enabled, ProgressionSelectorType::ReactPowerPointOfSupportThree),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_voltage, 4), points.getVoltageRatioPointFour(), VOLTAGE_RATIO, " U/Un", enabled, ProgressionSelectorType::VoltaRatioPointOfSupportFour),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_reactive_power, 4), points.getReactivePowerPointFour(), REACTIVE_POWER, " %", enabled, ProgressionSelectorType::ReactPowerPointOfSupportFour),
                createSelector(getString(R.string.screen_reactive_power_settings_reactive_power_cosphi), points.getCapacitivePoint(), COS_PHI, "", enabled, ProgressionSelectorType::BatteryReactivePowerCosinPhi),
            )
            // Three support points, each with a power ratio, a cos phi and an excitation taken
            // from cosinusPhi.
            ReactivePowerMode.COSINUSPHI -> listOf(
                createSelector(getString(R.string.screen_reactive_power_settings_pos_power_ratio, 1), cosPhi.powerRatioOne, POWER_RATIO, " P/Pmax", enabled, ProgressionSelectorType::PowerRatioPointOfSupportOne),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_cos_phi, 1), cosPhi.cosPhiOne, COS_PHI, "", enabled, ProgressionSelectorType::CosPhiPointOfSupportOne),
                createExcitation(getString(R.string.screen_reactive_power_settings_pos_excitation, 1), cosPhi.energyTypeOne, enabled, OptionSelectorType::TypeOfExcitationPointOfSupportOne),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_power_ratio, 2), cosPhi.powerRatioTwo, POWER_RATIO, " P/Pmax", enabled, ProgressionSelectorType::PowerRatioPointOfSupportTwo),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_cos_phi, 2), cosPhi.cosPhiTwo, COS_PHI, "", enabled, ProgressionSelectorType::CosPhiPointOfSupportTwo),
                createExcitation(getString(R.string.screen_reactive_power_settings_pos_excitation, 2), cosPhi.energyTypeTwo, enabled, OptionSelectorType::TypeOfExcitationPointOfSupportTwo),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_power_ratio, 3), cosPhi.powerRatioThree, POWER_RATIO, " P/Pmax", enabled, ProgressionSelectorType::PowerRatioPointOfSupportThree),
                createSelector(getString(R.string.screen_reactive_power_settings_pos_cos_phi, 3), cosPhi.cosPhiThree, COS_PHI, "", enabled, ProgressionSelectorType::CosPhiPointOfSupportThree),
                createExcitation(getString(R.string.screen_reactive_power_settings_pos_excitation, 3), cosPhi.energyTypeThree, enabled, OptionSelectorType::TypeOfExcitationPointOfSupportThree),
            )
        }
        // Grid parameters that createParameterSelector does not map are dropped from the end of
        // the list.
        return listOf(createHeader(model.isLocked), createModeSelector(model.mode, enabled)) + modeItems +
            model.parameters.mapNotNull { createParameterSelector(it, enabled) }
    }

    /**
     * The warning text is passed only when locked and is null otherwise.
     */
    private fun createHeader(isLocked: Boolean) = WizardItem2.HeaderItem(
        R.string.screen_reactive_power_settings_title,
        R.string.screen_reactive_power_settings_description,
        R.string.screen_grid_code_warning.takeIf { isLocked }
    )

    /**
     * Offers every ReactivePowerMode; the row shows the current mode's text.
     */
    private fun createModeSelector(mode: ReactivePowerMode, enabled: Boolean) = WizardItem2.SelectorItem(
        getString(R.string.screen_reactive_power_settings_reactive_power_mode),
        StringResolver.resolve(mode.toModeText(), context),
        OptionSelectorType.BatteryReactivePowerModeType(mode, ReactivePowerMode.values().toSet()),
        enabled
    )

    /**
     * Offers every ExcitationType; the row shows the given excitation's text.
     */
    private fun createExcitation(
        title: String,
        excitation: ExcitationType,
        enabled: Boolean,
        type: (ExcitationType, Set<ExcitationType>) -> OptionSelectorType,
    ) = WizardItem2.SelectorItem(
        title,
        StringResolver.resolve(excitation.toExcitationText(), context),
        type(excitation, ExcitationType.values().toSet()),
        enabled
    )

    /** A value the device keeps with two decimals, picked from [range]. */
    private fun createSelector(
        title: String,
        value: Double,
        range: BigDecimalProgression,
        unit: String,
        enabled: Boolean,
        type: (BigDecimalProgression, BigDecimal, (BigDecimal) -> String) -> ProgressionSelectorType,
    ): WizardItem2.SelectorItem {
        // Appends the unit to the plain value, for example 1.05 becomes "1.05 U/Un", and a cos phi
        // of 0.95 stays "0.95".
        val transform = { it: BigDecimal -> "${it.toPlainString()}$unit" }
        // Rounds to the two-decimal scale of the constant ranges, for example 0.955 becomes 0.96
        // and 1.0 becomes 1.00.
        val selected = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP)
        return WizardItem2.SelectorItem(title, transform(selected), type(range, selected, transform), enabled)
    }

    /** A value the device hands with its own range and step. */
    private fun createParamSelector(
        title: Int,
        param: PowerGridParam<out Number>,
        unit: String,
        enabled: Boolean,
        type: (BigDecimalProgression, BigDecimal, (BigDecimal) -> String) -> ProgressionSelectorType,
    ): WizardItem2.SelectorItem {
        // The cast only lets the values be read as Number; nothing is written through it.
        @Suppress("UNCHECKED_CAST")
        val number = param as PowerGridParam<Number>
        // Built from the device's minimum, maximum and step.
        val progression = BigDecimalProgression.create(number.minim.toDecimal(), number.maxim.toDecimal(), number.stepWidth.toDecimal())
        val transform = { it: BigDecimal -> number.formatValue(unit, it) }
        // The row and the picker both start at the device's current value, formatted by the
        // parameter itself.
        val value = number.value.toDecimal()
        // Editable only when the screen is unlocked and the device marks the parameter editable.
        return WizardItem2.SelectorItem(getString(title), transform(value), type(progression, value, transform), enabled && param.editable)
    }

    /** The grid code's reactive power parameters; others are not listed here. */
    private fun createParameterSelector(setting: PowerGridSetting, enabled: Boolean): WizardItem2.SelectorItem? {
        // Maps each of the ten reactive power parameter kinds to its selector constructor.
        val type: ((BigDecimalProgression, BigDecimal, (BigDecimal) -> String) -> ProgressionSelectorType) = when (setting) {
            is PowerGridSetting.TimeFactorTargetReactivePower -> ProgressionSelectorType::TimeFactorTargetReactivePower
            is PowerGridSetting.PowerThresholdReactivePowerIn -> ProgressionSelectorType::PowerThresholdReactivePowerIn
            is PowerGridSetting.PowerThresholdReactivePowerOut -> ProgressionSelectorType::PowerThresholdReactivePowerOut
            is PowerGridSetting.ActivationDelay -> ProgressionSelectorType::ActivationDelay
            is PowerGridSetting.ReactivePowerLockIn -> ProgressionSelectorType::ReactivePowerLockIn
            is PowerGridSetting.ReactivePowerLockOut -> ProgressionSelectorType::ReactivePowerLockOut
            is PowerGridSetting.QMaxSMax -> ProgressionSelectorType::QMaxSMax
            is PowerGridSetting.VoltageThresholdReactivePowerIn -> ProgressionSelectorType::VoltageThresholdReactivePowerIn
            is PowerGridSetting.VoltageThresholdReactivePowerOut -> ProgressionSelectorType::VoltageThresholdReactivePowerOut
            is PowerGridSetting.CosPhiMaximumLimit -> ProgressionSelectorType::CosPhiMaximumLimit
            else -> return null
        }
        // The title and the unit come from the setting's kind.
        return createParamSelector(gridParameterTextRes(setting), setting.property as PowerGridParam<out Number>, parameterUnitText(setting), enabled, type)
    }

    /**
     * Fills format arguments such as the support point number, for example 1 in the first voltage
     * title.
     */
    private fun getString(resId: Int, vararg args: Any) = context.getString(resId, *args)

    /**
     * Goes through toString so a Float 0.1f becomes 0.1, not the long binary expansion the float's
     * exact value would give.
     */
    private fun Number.toDecimal() = BigDecimal(toString())

    companion object {
        // Cos phi from 0.80 to 1.00 and voltage ratio from 0.80 to 1.20, both in steps of 0.01.
        private val COS_PHI = range("0.80", "1.00")
        private val VOLTAGE_RATIO = range("0.80", "1.20")
        // Reactive power from -100.00 to 100.00 % in whole steps; the power ratio runs from 0.00
        // to 1.00 in steps of 0.01.
        private val REACTIVE_POWER = range("-100.00", "100.00", "1.00")
        private val POWER_RATIO = range("0.00", "1.00")

        // Built from strings so every bound and step keeps exactly two decimals.
        private fun range(first: String, last: String, step: String = "0.01") =
            BigDecimalProgression.create(BigDecimal(first), BigDecimal(last), BigDecimal(step))
    }
}
