/*
 * Supplies settings rows to a recycler list. The diff callback treats two rows as the same only
 * when both are setting items with equal ids. The inflater lambda receives a view type that is a
 * layout resource id and builds the matching holder. Only horizontal configuration holders get the
 * action listener; the units-and-location section holder is built from its binding alone.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.ItemConfigurationHorizontalBinding
import com.zenbetor.vizard.presentation.databinding.ItemUnitsAndLocationSectionBinding
import com.zenbetor.vizard.presentation.release.R

class ConfigurationAdapter(
    private val listener: OnItemActionListener
) : CallbackSubscriber<SettingsListItem2>(object : DiffCallback<SettingsListItem2>() {
    /**
     * Two setting items count as the same row when their ids match; any other item type never matches another
     * item.
     */
    override fun areItemsTheSame(
        old: SettingsListItem2,
        new: SettingsListItem2
    ): Boolean {
        return old is SettingsListItem2.SettingItem &&
                new is SettingsListItem2.SettingItem &&
                old.itemId == new.itemId
    }
}) {
    // Any view type other than the two handled layouts throws IllegalArgumentException, so each
    // new row layout needs its own branch here.
    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out SettingsListItem2>
        get() = { inflater, parent, viewType ->
            when (viewType) {
                R.layout.item_configuration_horizontal -> ConfigurationHorizontalViewHolder(
                    binding = ItemConfigurationHorizontalBinding.inflate(inflater, parent, false),
                    eventCallback = listener
                )

                R.layout.item_units_and_location_section -> UnitsAndLocationViewHolder(
                    ItemUnitsAndLocationSectionBinding.inflate(inflater, parent, false)
                )

                else -> throw IllegalArgumentException("missing viewholder")
            }
        }

    // The screen implements this to receive row actions; Action is sealed, and OpenSettings, which
    // carries the tapped setting item, is its only subtype.
    interface OnItemActionListener {
        sealed class Action {
            data class OpenSettings(val item: SettingsListItem2.SettingItem) : Action()
        }

        fun onActionClick(action: Action)
    }
}
