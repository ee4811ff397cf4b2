/*
 * List rows for the cascade wizard, where each row's layout resource serves as its view type;
 * header rows also reuse it as their item id, and device rows take both values from their cascade
 * role.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

sealed class ListItem3 : ListItem {
    /**
     * itemId equals the layout id, so every HeaderItem reports the same id whatever its texts.
     */
    data class HeaderItem(val title: Int, val description: Int, val warning: Int? = null) :
        ListItem3() {
        override val itemType: Int
            get() = R.layout.item_wizard_header
        override val itemId: Int
            get() = itemType
    }

    data class GroupHeaderItem(val title: Int) : ListItem3() {
        override val itemType: Int
            get() = R.layout.item_cascade_group_header
        override val itemId: Int
            get() = itemType
    }

    /**
     * type is private yet still part of the generated equals, hashCode and copy; id and serial do
     * not affect itemId.
     */
    data class DeviceItem(
        private val type: CascadeRole,
        val deviceType: Int,
        val id: Int,
        val serial: String,
        val isLastElement: Boolean,
        val isCommissioningSuccessful: Boolean?
    ) : ListItem3() {

        /**
         * Each role returns the same layout from both functions, so a device's view type and item
         * id are always equal.
         */
        sealed class CascadeRole {
            object LeadType : CascadeRole() {
                override fun getLayoutId(): Int = R.layout.item_cascade_lead

                override fun getViewType(): Int = R.layout.item_cascade_lead
            }

            object LagType : CascadeRole() {
                override fun getLayoutId(): Int = R.layout.item_cascade_lag

                override fun getViewType(): Int = R.layout.item_cascade_lag
            }

            abstract fun getLayoutId(): Int
            abstract fun getViewType(): Int

        }

        override val itemType: Int
            get() = type.getViewType()
        /**
         * All lead devices share one item id, as do all lag devices.
         */
        override val itemId: Int
            get() = type.getLayoutId()
    }
}
