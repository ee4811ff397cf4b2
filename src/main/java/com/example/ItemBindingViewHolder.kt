/*
 * View holder for the no-network list row, whose layout shows no item data, so bind ignores its
 * argument.
 */
package com.example

import com.example.NetworkSelectionItem.NoNetworkItem
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionNoNetworkBinding

class ItemBindingViewHolder(binding: ItemDeviceNetworkSelectionNoNetworkBinding) :
    BaseViewHolder<NoNetworkItem, ItemDeviceNetworkSelectionNoNetworkBinding>(binding) {
    override fun bind(item: NoNetworkItem) {
        // no-op
    }
}
