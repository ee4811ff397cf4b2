/*
 * Models the rows of a wizard list as a closed set of ListItem variants: a header row, a selector
 * row and an image row. Each variant supplies itemType as a layout resource from R.layout, plus an
 * itemId. The selector row takes its id from the numeric code of its SelectorType, while headers
 * and images reuse a resource or image value. SelectorType has two kinds: progression selectors
 * hold a BigDecimalProgression, the current BigDecimal and a formatter to text, and option
 * selectors hold one choice out of a set. Selector codes across both kinds run from 10 to 41 with
 * no repeats, so the code alone tells which setting a selector row edits.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal

/**
 * Because the class is sealed, a when over WizardItem2 can be checked for exhaustiveness across
 * HeaderItem, SelectorItem and ImageItem without an else branch.
 */
sealed class WizardItem2 : ListItem {

    /**
     * Header row whose title, description and warning are Int values rather than text; warning is
     * the only optional field and defaults to null when a header carries none.
     */
    data class HeaderItem(
        val title: Int,
        val description: Int,
        val warning: Int? = null
    ) : WizardItem2() {
        /**
         * Returns the same layout id as itemType, so every HeaderItem reports an equal itemId
         * whatever its title; headers differ only through the data class fields compared in
         * equals.
         */
        override val itemId: Int
            get() = R.layout.item_wizard_header

        override val itemType: Int
            get() = R.layout.item_wizard_header
    }

    /**
     * Row that edits one setting; description may be null and isEnabled is a plain flag. As a data
     * class, equals also compares type, including any transform lambda held inside it.
     */
    data class SelectorItem(
        val title: String,
        val description: String?,
        val type: SelectorType,
        val isEnabled: Boolean
    ) : WizardItem2() {
        /**
         * Delegates to the selector's code, for example 12 for CosinePhi and 10 for
         * BatteryReactivePowerModeType, so two selector rows share an id only when they edit the
         * same kind of setting.
         */
        override val itemId: Int
            get() = type.code

        /**
         * Every selector kind, progression or option, uses one layout; only the type held in the
         * item varies.
         */
        override val itemType: Int
            get() = R.layout.item_wizard_selector

        /**
         * Each concrete subclass fixes code through its constructor call, and no two subclasses
         * here pass the same value; a new subclass needs an unused number to keep SelectorItem ids
         * distinct.
         */
        sealed class SelectorType(val code: Int) {
            /**
             * Selectors whose value moves along a BigDecimalProgression; each concrete class below
             * only pins a code and adds no behaviour of its own.
             */
            sealed class ProgressionSelectorType(code: Int) : SelectorType(code) {
                /**
                 * The values this selector can move through, as defined by BigDecimalProgression.
                 */
                abstract val progression: BigDecimalProgression
                /**
                 * Current value; nothing here checks that it lies within progression, so whoever
                 * builds the selector must keep the two consistent.
                 */
                abstract val selectedValue: BigDecimal
                /**
                 * Turns a value into display text. As a function-typed property of a data class,
                 * it takes part in equals and hashCode by reference, so otherwise equal selectors
                 * built with different lambda instances are not equal.
                 */
                abstract val transform: (BigDecimal) -> String

                data class FixReactivePowerIn(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(11)

                /**
                 * Code 12; the next class uses 14 because ExitationType in OptionSelectorType
                 * takes 13.
                 */
                data class CosinePhi(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(12)

                data class VoltaRatioPointOfSupportOne(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(14)

                data class ReactPowerPointOfSupportOne(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(15)

                data class VoltaRatioPointOfSupportTwo(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(16)

                data class ReactPowerPointOfSupportTwo(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(17)

                data class VoltaRatioPointOfSupportThree(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(18)

                data class ReactPowerPointOfSupportThree(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(19)

                data class VoltaRatioPointOfSupportFour(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(20)

                data class ReactPowerPointOfSupportFour(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(21)

                data class BatteryReactivePowerCosinPhi(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(22)

                data class PowerRatioPointOfSupportOne(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(23)

                /**
                 * Code 24; the next PowerRatio and CosPhi pair starts at 26 because
                 * TypeOfExcitationPointOfSupportOne takes 25.
                 */
                data class CosPhiPointOfSupportOne(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(24)

                data class PowerRatioPointOfSupportTwo(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(26)

                data class CosPhiPointOfSupportTwo(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(27)

                /**
                 * Code 29; 28 is skipped since TypeOfExcitationPointOfSupportTwo uses it.
                 */
                data class PowerRatioPointOfSupportThree(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(29)

                data class CosPhiPointOfSupportThree(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(30)

                /**
                 * Code 32; 31 belongs to TypeOfExcitationPointOfSupportThree.
                 */
                data class TimeFactorTargetReactivePower(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(32)

                data class PowerThresholdReactivePowerIn(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(33)

                data class PowerThresholdReactivePowerOut(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(34)

                data class ActivationDelay(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(35)

                data class ReactivePowerLockIn(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(36)

                data class ReactivePowerLockOut(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(37)

                data class QMaxSMax(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(38)

                data class VoltageThresholdReactivePowerIn(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(39)

                data class VoltageThresholdReactivePowerOut(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(40)

                /**
                 * Code 41 is the highest selector code in this hierarchy.
                 */
                data class CosPhiMaximumLimit(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                    override val transform: (BigDecimal) -> String
                ) : ProgressionSelectorType(41)
            }

            /**
             * Selectors that pick one entry from a fixed set; a Set holds each choice once, and
             * selectedOption is not checked against options here.
             */
            sealed class OptionSelectorType(code: Int) : SelectorType(code) {
                /**
                 * Code 10, the lowest selector code; its choices are ReactivePowerMode values,
                 * while the other four option types here all use ExcitationType.
                 */
                data class BatteryReactivePowerModeType(
                    val selectedOption: ReactivePowerMode,
                    val options: Set<ReactivePowerMode>
                ) : OptionSelectorType(10)

                /**
                 * Code 13, which fits between CosinePhi (12) and VoltaRatioPointOfSupportOne (14)
                 * in the numbering.
                 */
                data class ExitationType(
                    val selectedOption: ExcitationType,
                    val options: Set<ExcitationType>
                ) : OptionSelectorType(13)

                /**
                 * Codes 25, 28 and 31 for the three point-of-support variants each come right
                 * after the matching CosPhi progression selector codes 24, 27 and 30.
                 */
                data class TypeOfExcitationPointOfSupportOne(
                    val selectedOption: ExcitationType,
                    val options: Set<ExcitationType>
                ) : OptionSelectorType(25)

                data class TypeOfExcitationPointOfSupportTwo(
                    val selectedOption: ExcitationType,
                    val options: Set<ExcitationType>
                ) : OptionSelectorType(28)

                data class TypeOfExcitationPointOfSupportThree(
                    val selectedOption: ExcitationType,
                    val options: Set<ExcitationType>
                ) : OptionSelectorType(31)
            }
        }
    }

    /**
     * Row that shows a single image given as an Int value.
     */
    data class ImageItem(
        val image: Int
    ) : WizardItem2() {
        /**
         * The image value doubles as the id, so two ImageItems with the same image report the same
         * itemId and, as data classes, are also equal.
         */
        override val itemId: Int
            get() = image

        /**
         * One layout serves every ImageItem whatever image it carries.
         */
        override val itemType: Int
            get() = R.layout.item_reactive_power_settings_image
    }
}
