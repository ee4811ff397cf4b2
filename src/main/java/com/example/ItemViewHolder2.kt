/*
 * Fills an appliance row by showing the item's name in its text view.
 */
package com.example

class ItemViewHolder2(binding: ItemApplianceBinding) : BindingViewHolder<ApplianceListItem.Appliance, ItemApplianceBinding>(binding) {
    override fun bind(item: ApplianceListItem.Appliance) {
        with(binding) {
            appliance.text = item.name
        }
    }
}
