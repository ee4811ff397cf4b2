/*
 * View holder for the battery placement row; bind leaves the inflated layout unchanged and reads
 * nothing from the item.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemBatteryPlacementBinding

class BatteryPlacementViewHolder(binding: ItemBatteryPlacementBinding) :
    BaseViewHolder<WizardHeaderItem.Item, ItemBatteryPlacementBinding>(binding) {
    override fun bind(item: WizardHeaderItem.Item) {
        // Nothing to bind.
    }
}
