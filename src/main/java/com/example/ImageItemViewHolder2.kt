package com.example

import com.zenbetor.vizard.presentation.databinding.ItemReactivePowerSettingsImageBinding

class ImageItemViewHolder2(binding: ItemReactivePowerSettingsImageBinding) : BaseViewHolder<WizardItem2.ImageItem, ItemReactivePowerSettingsImageBinding>(binding) {
    override fun bind(item: WizardItem2.ImageItem) {
        // item.image is used directly as a drawable resource id.
        binding.image.setImageResource(item.image)
    }
}
