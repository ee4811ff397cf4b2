/*
 * Builds one view holder per row layout. A row's view type is its layout resource id, and every
 * holder except the plain text one gets the listener for the user's choices.
 */
package com.example

import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenbetor.vizard.presentation.databinding.CommissioningStepBinding
import com.zenbetor.vizard.presentation.databinding.ItemActionBinding
import com.zenbetor.vizard.presentation.databinding.ItemButtonBinding
import com.zenbetor.vizard.presentation.databinding.ItemStackedActionBinding
import com.zenbetor.vizard.presentation.databinding.ItemTextBinding
import com.zenbetor.vizard.presentation.release.R

/** The rows of the installation actions screen; their choices go to [listener]. */
class InstallationActionsAdapter(
    private val listener: SelfTestContract
) : CallbackSubscriber<SettingsListItem>() {

    /**
     * Each call inflates a new binding without attaching it to parent. An unknown view type throws
     * IllegalArgumentException, so every layout id a SettingsListItem can report needs a branch
     * here.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup, Int) -> ItemViewHolder7<out SettingsListItem>
        get() = { inflater, parent, viewType ->
            when (viewType) {
                R.layout.item_action -> ActionViewHolder3(ItemActionBinding.inflate(inflater, parent, false), listener)
                R.layout.item_stacked_action -> SelectableItemViewHolder(ItemStackedActionBinding.inflate(inflater, parent, false), listener)
                R.layout.commissioning_step -> CommissioningStepViewHolder(CommissioningStepBinding.inflate(inflater, parent, false), listener)
                R.layout.item_text -> DeviceTextViewHolder(ItemTextBinding.inflate(inflater, parent, false))
                R.layout.item_button -> WiringSchemeButtonViewHolder(ItemButtonBinding.inflate(inflater, parent, false), listener)
                else -> throw IllegalArgumentException("missing viewholder")
            }
        }

    /**
     * Hands the whole list to submitList from the base class. currentItems reads back currentList
     * as the base class holds it.
     */
    fun updateItems(items: List<SettingsListItem>) = submitList(items)

    fun currentItems(): List<SettingsListItem> = currentList
}
