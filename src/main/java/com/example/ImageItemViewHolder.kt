package com.example

internal class ImageItemViewHolder(
    binding: ItemImageBinding
): BindingViewHolder<NetworkSelectionItem.HeaderItem, ItemImageBinding>(binding) {

    /**
     * item.image is a drawable resource id for the header image.
     */
    override fun bindItem(item: NetworkSelectionItem.HeaderItem) {
        with(binding) {
            imageView.setImageResource(item.image)
        }
    }
}
