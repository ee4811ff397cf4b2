package com.example

import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R

/** The rows of [ItemAdapter]'s list: the screen's header and the battery placement picture. */
sealed class WizardHeaderItem(override val itemType: Int) : ListItem {
    override val itemId: Int get() = itemType

    /** The header: [title] and [subTitle]. */
    data class Info(@StringRes val title: Int, @StringRes val subTitle: Int) : WizardHeaderItem(R.layout.item_wizard_header)

    /** The battery placement picture (a static row). */
    object Item : WizardHeaderItem(R.layout.item_battery_placement)
}
