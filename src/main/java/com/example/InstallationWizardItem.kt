/*
 * Models the rows of the installation wizard list: one header row and any number of selector rows,
 * each reporting its layout resource as its item type. A selector carries either a value option,
 * which pairs a selected BigDecimal with a progression, or a choice option, which picks one on/off
 * state from a set of them.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal

sealed class InstallationWizardItem : ListItem {

    object HeaderItem : InstallationWizardItem() {
        override val itemType: Int
            get() = R.layout.item_wizard_header

        override val itemId: Int
            get() = R.layout.item_wizard_header
    }

    data class SelectorItem(
        val title: Int,
        val description: String?,
        val type: SelectorOption
    ) : InstallationWizardItem() {

        sealed class SelectorOption {

            sealed class ValueOption : SelectorOption() {

                abstract val progression: BigDecimalProgression

                abstract val selectedValue: BigDecimal

                data class MaximumHeatingOption(
                    override val progression: BigDecimalProgression,
                    override val selectedValue: BigDecimal,
                ) : ValueOption()
            }

            data class ChoiceOption(
                val option: ElectricHeaterModel.Loaded.Option.Choice,
                val selectedOption: OnOffState,
                val options: Set<OnOffState>,
            ) : SelectorOption()
        }

        override val itemType: Int
            get() = R.layout.item_wizard_selector

        /**
         * The title resource doubles as the item id, so two selectors with the same title get the
         * same id.
         */
        override val itemId: Int
            get() = title
    }
}
