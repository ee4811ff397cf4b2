/*
 * Describes a radio-button row with an optional icon and a selected state.
 */
package com.example

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R

/**
 * The secondary constructor stores titleId in value and value in itemId, and leaves the icon null.
 */
open class RadioItem(
    @StringRes val value: Int,
    @DrawableRes val iconRes: Int? = null,
    val selected: Boolean,
    override val itemId: Int
) : ListItem {
    /** A row titled [titleId] whose pick is [value]. */
    constructor(@StringRes titleId: Int, value: Int, isChecked: Boolean) : this(titleId, null, isChecked, value)

    /**
     * Set to R.layout.item_radio.
     */
    @LayoutRes
    override val itemType: Int = R.layout.item_radio
}
