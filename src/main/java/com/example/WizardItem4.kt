/*
 * Sealed list items for a wizard screen: a header, a value selector and an empty item. The header
 * and empty items use their layout resource as their id, while a selector derives its id from its
 * title.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import java.math.BigDecimal

sealed class WizardItem4(): ListItem {

    data class HeaderItem(
        val title: Int,
        val description: Int,
        val warning: Int? = null,
    ) : WizardItem4()
    {
        override val itemType: Int = R.layout.item_wizard_header
        override val itemId: Int = R.layout.item_wizard_header
    }

    data class SelectorItem(
        val title: String,
        val description: String?,
        val type: Type,
        val isEnabled: Boolean,
    ) : WizardItem4()
    {
        override val itemType: Int = R.layout.item_wizard_selector
        /**
         * Two selectors with equal titles get the same id.
         */
        override val itemId: Int = title.hashCode()

        /**
         * Bundles a setting, a BigDecimal progression of selectable values, the current selection
         * and a function that renders a value as text.
         */
        data class Type(
            val powerGridCodeSetting: PowerGridSetting,
            val progression: BigDecimalProgression,
            val selectedValue: BigDecimal,
            val transform: (BigDecimal) -> String
        )
    }
    data class EmptyItem(
        val title: Int,
    ) : WizardItem4()
    {
        override val itemType: Int = R.layout.item_wizard_empty
        override val itemId: Int = R.layout.item_wizard_empty
    }
}
