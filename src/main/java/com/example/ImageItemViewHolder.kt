/*
 * Binds a network-selection header item by setting its image view to the item's image resource.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionHeaderBinding

internal class ImageItemViewHolder(
    binding: ItemDeviceNetworkSelectionHeaderBinding
): BindingViewHolder<NetworkSelectionItem.HeaderItem, ItemDeviceNetworkSelectionHeaderBinding>(binding) {

    override fun bindItem(item: NetworkSelectionItem.HeaderItem) {
        with(binding) {
            imageView.setImageResource(item.image)
        }
    }
}
