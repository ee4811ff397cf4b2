package com.example

import androidx.annotation.StringRes

/** A row of the smart grid screen: its title with a description, or one value with its state. */
sealed class SmartGridItem {

    data class TitleItem(@StringRes val titleStringRes: Int, @StringRes val descriptionStringRes: Int) : SmartGridItem()

    data class ValueItem(@StringRes val titleStringRes: Int, val value: String, val valueState: ValueState) : SmartGridItem()
}
