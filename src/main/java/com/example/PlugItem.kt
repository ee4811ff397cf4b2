package com.example

import androidx.annotation.StringRes
import com.example.DigitalInput.DigitalInputFunction
import com.example.DigitalInputType.PlugType
import com.zenbetor.vizard.presentation.release.R

/** The rows of the plug 96 screen ([Plug96Adapter]); each row's type is its layout. */
sealed class PlugItem(override val itemType: Int) : ListItem {

    /** The screen's title and description. */
    object Header : PlugItem(R.layout.item_wizard_header) {
        override val itemId = 0
    }

    /** Says why nothing can be set. */
    data class NotConfigurable(@StringRes val textRes: Int) : PlugItem(R.layout.item_plug96_info) {
        override val itemId get() = textRes
    }

    /** A plug with the function chosen for it ([selectedIndex] its label); a click opens the picker. */
    data class PlugConfiguration(
        @StringRes val textRes: Int,
        @StringRes val selectedIndex: Int?,
        val selectedConfiguration: DigitalInputFunction?,
        val configurations: List<DigitalInputFunction>,
        val plugType: PlugType,
    ) : PlugItem(R.layout.item_wizard_selector) {
        override val itemId get() = plugType.ordinal
    }

    /** One function the single plug may take; [selected] where it is the plug's. */
    data class SelectableConfiguration(
        val selected: Boolean,
        val configuration: DigitalInputFunction,
        val type: PlugType,
        @StringRes val textRes: Int,
    ) : PlugItem(R.layout.item_plug96_option) {
        override val itemId get() = configuration.ordinal
    }
}
