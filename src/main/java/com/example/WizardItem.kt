package com.example

import com.zenbetor.vizard.presentation.release.R

/** A row of a wizard screen's list ([WizardAdapter]): the screen's header, then what it shows. */
sealed class WizardItem : ListItem {

    /** The screen's title and description (string resources), with an optional warning. */
    data class HeaderItem(
        val title: Int,
        val description: Int,
        val warning: Int? = null
    ) : WizardItem() {
        override val itemId: Int
            get() = R.layout.item_wizard_header

        override val itemType: Int
            get() = R.layout.item_wizard_header
    }

    /** A device the wizard identified: its kind ([title], a string resource) and its ZigBee [euid]. */
    data class DeviceItem(
        val title: Int,
        val euid: String
    ) : WizardItem() {
        override val itemId: Int
            get() = euid.hashCode()

        override val itemType: Int
            get() = R.layout.item_wizard_selector
    }
}
