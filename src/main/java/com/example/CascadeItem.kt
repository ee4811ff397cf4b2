package com.example

import com.zenbetor.vizard.presentation.release.R

/**
 * A row of the cascade system overview: a device of the cascade ([id] its bus node) with how its
 * commissioning went ([status], null while not yet commissioned); [HelpLink] ends the list.
 */
open class CascadeItem(
    val id: Int,
    val title: String,
    val description: String,
    val isHidden: Boolean = false,
    val isClickable: Boolean = true,
    val isSelected: Boolean = false,
    val status: Boolean? = null,
) : ListItem {
    override val itemType: Int get() = R.layout.item_cascade
    override val itemId: Int get() = id

    class HelpLink : CascadeItem(-1, "", "") {
        override val itemType: Int get() = R.layout.item_help_link
    }
}
