/*
 * Binds one wiring scheme legend item to its row, setting the icon and the description text from
 * the item's type.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemWiringSchemeLegendBinding

class ExtensionItemViewHolder(binding: ItemWiringSchemeLegendBinding) :
    BindingViewHolder<WiringSchemeLegendItem, ItemWiringSchemeLegendBinding>(binding) {

    override fun bindItem(item: WiringSchemeLegendItem) = with(binding) {
        icon.setImageResource(item.type.iconRes())
        description.setText(wiringLegendTextRes(item.type))
    }
}
