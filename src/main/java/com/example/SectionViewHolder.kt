package com.example

import com.example.NetworkSelectionItem.SectionItem
import com.zenbetor.vizard.presentation.databinding.ItemDeviceNetworkSelectionSectionBinding

/** A section's title row in the device network list. */
class SectionViewHolder(binding: ItemDeviceNetworkSelectionSectionBinding) :
    BaseViewHolder<SectionItem, ItemDeviceNetworkSelectionSectionBinding>(binding) {
    override fun bind(item: SectionItem) {
        binding.title.setText(item.title)
    }
}
