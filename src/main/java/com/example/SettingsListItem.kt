package com.example

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R

/**
 * Items of the settings list
 */
sealed class SettingsListItem : ListItem {

    abstract val enabled: Boolean

    data class Action(
        val type: SystemEvent,
        @DrawableRes val image: Int,
        @StringRes val title: Int,
        @StringRes val description: Int?
    ) : SettingsListItem() {
        override val enabled = true
        override val itemType = R.layout.item_action
        /**
         * The id is the title resource, so two actions with the same title get the same id.
         */
        override val itemId = title
    }

    data class StackedAction(
        val type: SystemEvent,
        @DrawableRes val image: Int,
        @StringRes val title: Int,
        @StringRes val description: Int
    ) : SettingsListItem() {
        /**
         * Uses the same layout as Action, but description is required here.
         */
        override val itemType = R.layout.item_action
        override val itemId = title
        override val enabled = true
    }

    data class OngoingAction(
        val flowType: FlowType,
        val deviceType: DeviceType,
        val step: Int
    ) : SettingsListItem() {
        override val enabled = true
        override val itemType = R.layout.item_ongoing_action
        /**
         * The id is the enum ordinal, so there is one item per device type, and reordering
         * DeviceType changes the ids.
         */
        override val itemId = deviceType.ordinal
    }

    data class SectionTitle(
        @StringRes val text: Int
    ) : SettingsListItem() {
        override val enabled = true
        override val itemType = R.layout.item_section_title
        override val itemId = text
    }

    object UnlockFunctionalitiesItem : SettingsListItem() {
        override val enabled = true
        override val itemType = R.layout.item_unlock_functionalities_action
        /**
         * The object has no data, so its layout id also serves as its stable item id.
         */
        override val itemId = R.layout.item_unlock_functionalities_action
    }
}
