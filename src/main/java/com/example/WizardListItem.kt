/*
 * Models the rows of a wizard list: a single header plus selector rows, each using its layout
 * resource as the view type. Selector rows carry a title string resource, which also serves as the
 * item id, a callback that receives the row, and getText, which turns the current choice into a
 * string.
 */
package com.example

import android.content.Context
import com.zenbetor.vizard.presentation.release.R

sealed class WizardListItem : ListItem {

    object WizardHeaderItem : WizardListItem() {

        /**
         * The header's item id and view type are the same layout id.
         */
        override fun getItemId() = R.layout.item_wizard_header

        override fun getItemType() = R.layout.item_wizard_header
    }

    sealed class WizardSelectorItem : WizardListItem() {

        private val itemType = R.layout.item_wizard_selector

        abstract val title: Int
        abstract val function: (WizardSelectorItem) -> Unit
        abstract fun getText(context: Context): String

        override fun getItemType() = itemType

        data class ScheduleItem(
            override val title: Int,
            val scheduleGroupingText: TimeSchedule.GroupingType,
            override val function: (WizardSelectorItem) -> Unit
        ) : WizardSelectorItem() {
            override fun getText(context: Context) = context.getString(
                scheduleGroupingText.textRes
            )

            /**
             * Two selector rows with the same title get the same item id.
             */
            override fun getItemId() = title
        }

        data class ModeSelectorItem(
            override val title: Int,
            val selectedItem: LevelMode,
            val availableItems: List<LevelMode>,
            override val function: (WizardSelectorItem) -> Unit

        ) : WizardSelectorItem() {
            override fun getText(context: Context) = context.getString(
                selectedItem.toStringResource()
            )

            override fun getItemId() = title
        }
    }
}
