/*
 * Defines the settings list rows. Each variant pairs its data with a layout in itemType and a
 * stable itemId for the list.
 */
package com.example

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R

/**
 * Items of the settings list
 */
sealed class SettingsListItem : ListItem {

    /**
     * Every variant shown sets this to true.
     */
    abstract val enabled: Boolean

    data class ActionItem(
        val type: SystemEvent,
        @DrawableRes val imageRes: Int,
        @StringRes val titleRes: Int,
        @StringRes val description: Int?
    ) : SettingsListItem() {
        override val enabled = true
        /**
         * The layout resource also serves as the row's view type.
         */
        override val itemType = R.layout.item_action
        /**
         * The title resource doubles as the id, so two ActionItems with the same title share an
         * id.
         */
        override val itemId = titleRes
    }

    data class StackedActionItem(
        val type: SystemEvent,
        @DrawableRes val imageRes: Int,
        @StringRes val titleRes: Int,
        @StringRes val description: Int
    ) : SettingsListItem() {
        /**
         * Like ActionItem, but description is required here.
         */
        override val itemType = R.layout.item_stacked_action
        override val itemId = titleRes
        override val enabled = true
    }

    data class OngoingActionItem(
        val flowType: FlowType,
        val deviceType: DeviceType2,
        val step: Int
    ) : SettingsListItem() {
        override val enabled = true
        override val itemType = R.layout.commissioning_step
        /**
         * The id is the enum ordinal, so there is one item per device type, and reordering
         * DeviceType2 changes the ids.
         */
        override val itemId = deviceType.ordinal
    }

    data class SectionTitleItem(
        @StringRes val text: Int
    ) : SettingsListItem() {
        override val enabled = true
        override val itemType = R.layout.item_text
        /**
         * Titles with the same text resource share an id.
         */
        override val itemId = text
    }

    object UnlockFunctionalitiesItem : SettingsListItem() {
        override val enabled = true
        override val itemType = R.layout.item_button
        /**
         * The object is a single instance, so its layout id is enough to keep its id unique.
         */
        override val itemId = R.layout.item_button
    }
}
