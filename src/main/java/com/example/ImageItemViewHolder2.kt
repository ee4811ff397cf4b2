package com.example

class ImageItemViewHolder2(binding: ImageItemBinding) : BaseViewHolder<WizardItem2.ImageItem, ImageItemBinding>(binding) {
    override fun bind(item: WizardItem2.ImageItem) {
        // item.code is used directly as a drawable resource id.
        binding.image.setImageResource(item.code)
    }
}
