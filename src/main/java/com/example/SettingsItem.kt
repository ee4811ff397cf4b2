/*
 * Rows for a settings screen: a header, a text input and a salutation picker, each reporting a
 * layout resource as item type.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

sealed class SettingsItem:ListItem{

    object HeaderItem:SettingsItem(){
        private val headerItemType = R.layout.item_wizard_header
        private val headerItemId = R.layout.item_wizard_header
        override val itemId: Int
            get() = headerItemId
        override val itemType: Int
            get() = headerItemType

    }

    /**
     * As a data class it compares textChangeListener too, so two items built with different lambda
     * instances are unequal.
     */
    data class NameUserDataItem(
            val currentText: String?,
            val maxLineLength: Int,
           val hint: Int,
            val isLastEntryInput:Boolean = false,
            val textChangeListener: (String?) -> Unit
    ) : SettingsItem() {
        override val itemType: Int = R.layout.item_oma_details_text_input

        /**
         * The hint resource serves as id, so two inputs with the same hint share one id.
         */
        override val itemId: Int = hint

    }

    data class SalutationsPickerItem(
            val choice: List<GenderOption>,
            val selection: GenderOption?,
            val eventListener: (GenderOption) -> Unit
    ) : SettingsItem() {
        override val itemType: Int = R.layout.item_oma_details_picker

        override val itemId: Int = R.layout.item_oma_details_picker
    }

}
