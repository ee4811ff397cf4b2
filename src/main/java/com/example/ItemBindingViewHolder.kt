package com.example

class ItemBindingViewHolder(binding: ItemNetworkSelectionBinding) :
    BaseViewHolder<NoNetworkItem, ItemNetworkSelectionBinding>(binding) {
    /**
     * No data from NoNetworkItem is written into the binding views.
     */
    override fun bind(item: NoNetworkItem) {
        // no-op
    }
}
