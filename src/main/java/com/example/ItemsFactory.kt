/*
 * Builds the active power settings list from a model. The list holds a header, with the grid code
 * warning when the model is locked, and then one selector per power grid setting. The setting's
 * kind picks each selector's type. Option kinds carry the selected index and the option texts.
 * Progression kinds carry a BigDecimal progression from the minimum to the maximum by the step
 * width, the current value and a formatter. A selector is editable only when the model is unlocked
 * and its parameter is editable.
 */
package com.example

import android.content.Context
import com.example.WizardItem3.SelectorItem.SelectorType.OptionType
import com.example.WizardItem3.SelectorItem.SelectorType.ProgressionType
import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal

/** The active power settings screen's list: its header and a selector for each setting. */
class ItemsFactory(private val context: Context) {

    /**
     * The list shown before a model arrives: an unlocked header and no selectors.
     */
    fun createDefaultList(): List<WizardItem3> = listOf(createHeader(false))

    fun createItems(model: ActivePowerSettings.Model): List<WizardItem3> =
        listOf(createHeader(model.isLocked)) + model.powerGridCodeSettings.map { createSelector(it, !model.isLocked) }

    /**
     * takeIf gives the warning string id when locked and null otherwise, so an unlocked header has
     * no warning.
     */
    private fun createHeader(isLocked: Boolean) = WizardItem3.HeaderItem(
        R.string.screen_active_power_settings_title,
        R.string.screen_active_power_settings_description,
        R.string.screen_grid_code_warning.takeIf { isLocked }
    )

    private fun createSelector(setting: PowerGridSetting, isEditable: Boolean): WizardItem3.SelectorItem {
        // The property is cast unchecked to a Number parameter, because every branch below reads
        // the minimum, maximum, step width and value as numbers.
        @Suppress("UNCHECKED_CAST")
        val param = setting.property as PowerGridParam<Number>
        val unit = parameterUnitText(setting)
        val progression = BigDecimalProgression.create(param.minim.toDecimal(), param.maxim.toDecimal(), param.stepWidth.toDecimal())
        val value = param.value.toDecimal()
        val transform = { it: BigDecimal -> param.formatValue(unit, it) }
        // The option texts are lazy, so strings are only looked up for the two option kinds. The
        // progression kinds never read them.
        val options by lazy { endTypeOptionResIds(setting).map(context::getString) }
        // Any setting kind not listed here throws UnsupportedException.
        val type = when (setting) {
            is PowerGridSetting.PowerType -> OptionType.PowerType(param.value.toInt(), options)
            is PowerGridSetting.BackGradientConditonFrequency -> OptionType.BackGradientConditionFrequency(param.value.toInt(), options)
            is PowerGridSetting.ThresholdConditonFrequency -> ProgressionType.ThresholdConditonFrequency(progression, value, transform)
            is PowerGridSetting.ThresholdConditonUnderFrequency -> ProgressionType.ThresholdConditonUnderFrequency(progression, value, transform)
            is PowerGridSetting.PowerGradientAdaptionFrequency -> ProgressionType.PowerGradientAdaptionFrequency(progression, value, transform)
            is PowerGridSetting.GradientCalculatingActivePowerAdjustmentUnderfrequency ->
                ProgressionType.GradientCalculatingActivePowerAdjustmentUnderfrequency(progression, value, transform)
            is PowerGridSetting.StartPowerReductionProducerOverVoltage -> ProgressionType.StartPowerReductionProducerOverVoltage(progression, value, transform)
            is PowerGridSetting.EndPowerReductionProducerOverVoltage -> ProgressionType.EndPowerReductionProducerOverVoltage(progression, value, transform)
            is PowerGridSetting.DelayFrequency -> ProgressionType.DelayFrequency(progression, value, transform)
            is PowerGridSetting.ThresholdUnderFrequencyPowerGradient -> ProgressionType.ThresholdUnderFrequencyPowerGradient(progression, value, transform)
            is PowerGridSetting.ExitDelayFrequency -> ProgressionType.ExitDelayFrequency(progression, value, transform)
            is PowerGridSetting.ExitReconditionThresholdFrequency -> ProgressionType.ExitReconditionThresholdFrequency(progression, value, transform)
            else -> throw UnsupportedException()
        }
        // An option row shows the text at its selected index, so value 1 with options [A, B] shows
        // B. An out-of-range index, or a progression row, falls back to the formatted value.
        val description = (type as? OptionType)?.let { it.options.getOrNull(it.selectedOption) } ?: transform(value)
        return WizardItem3.SelectorItem(context.getString(gridParameterTextRes(setting)), description, type, isEditable && param.editable)
    }

    /**
     * Converting through toString keeps the number as printed, so 0.1f becomes 0.1 rather than the
     * float's long binary expansion.
     */
    private fun Number.toDecimal() = BigDecimal(toString())
}
