package com.example

class BatteryPlacementViewHolder(binding: ItemBatteryPlacementBinding) :
    BaseViewHolder<WizardHeaderItem.Item, ItemBatteryPlacementBinding>(binding) {
    /**
     * The layout is static and item is not read.
     */
    override fun bind(item: WizardHeaderItem.Item) {
        // Nothing to bind.
    }
}
