/*
 * Models the rows of a wizard screen as a closed set of list items: one header kind and one
 * selector kind. Each item exposes itemType, which names a layout resource, and itemId. A header
 * returns its layout resource for both. A selector returns the selector layout as its type and
 * takes its id from its nested SelectorType. A SelectorType is either an option selector, holding
 * a list of string choices, or a progression selector, holding a BigDecimal progression, the
 * current value and a formatter. Because every level is sealed, a `when` over these types can be
 * checked for exhaustiveness.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal

sealed class WizardItem3 : ListItem{
    data class HeaderItem(
        val title: Int,
        val description: Int,
        val warning: Int? = null
    ) : WizardItem3() {
        /**
         * The layout resource serves as both view type and id, so every header instance reports
         * the same itemId whatever its title, description or warning.
         */
        override val itemType: Int
            get() = R.layout.item_wizard_header
        override val itemId: Int
            get() = R.layout.item_wizard_header
    }

    data class SelectorItem(
        val title: String,
        val description: String?,
        val type: SelectorType,
        val isEnabled: Boolean
    ) : WizardItem3() {

        /**
         * The id follows the selector kind, not the title or current value, so two selectors built
         * with the same SelectorType subclass share an itemId.
         */
        override val itemId: Int
            get() = type.typeId
        override val itemType: Int
            get() = R.layout.item_wizard_selector

        /**
         * The typeId is fixed by each concrete subclass: the ten progression kinds take 1 to 10
         * and the two option kinds take 11 and 12. All twelve values are distinct, so different
         * kinds never share an id.
         */
        sealed class SelectorType(val typeId: Int) {
            sealed class OptionType(typeId: Int) : SelectorType(typeId) {
                abstract val selectedOption: Int
                abstract val options: List<String>

                /**
                 * Uses typeId 11, so its itemId is 11.
                 */
                data class PowerType(
                    override val selectedOption: Int,
                    override val options: List<String>
                ) : OptionType(11)
                data class BackGradientConditionFrequency(
                    override val selectedOption: Int,
                    override val options: List<String>
                ) : OptionType(12)
            }

            sealed class ProgressionType(typeId: Int) : SelectorType(typeId) {
                /**
                 * The concrete progression kinds differ only in their class and typeId. Each
                 * carries the same three values: the progression, the value currently chosen and
                 * the function that renders a value as text.
                 */
                abstract val progression: BigDecimalProgression
                abstract val selectedValue: BigDecimal
                /**
                 * Data-class equals and hashCode include this function, and function objects
                 * compare by reference. Two items with identical numbers but different lambda
                 * instances are therefore not equal.
                 */
                abstract val transform: (BigDecimal) -> String

                data class ThresholdConditonFrequency(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionType(1)
                data class ThresholdConditonUnderFrequency(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionType(2)
                data class PowerGradientAdaptionFrequency(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionType(3)
                data class GradientCalculatingActivePowerAdjustmentUnderfrequency(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionType(4)
                data class StartPowerReductionProducerOverVoltage(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionType(5)
                data class EndPowerReductionProducerOverVoltage(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionType(6)
                data class DelayFrequency(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionType(7)
                data class ThresholdUnderFrequencyPowerGradient(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionType(8)
                data class ExitDelayFrequency(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionType(9)
                data class ExitReconditionThresholdFrequency(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionType(10)
            }
        }
    }
}
