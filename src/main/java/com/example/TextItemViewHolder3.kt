/*
 * Binds a network-selection section item by showing its title in the text view.
 */
package com.example

class TextItemViewHolder3(binding: TextItemBinding2) : BaseViewHolder<NetworkSelectionItem.SectionItem,TextItemBinding2>(binding) {
    override fun bind(item: NetworkSelectionItem.SectionItem) {
        binding.textView.text = item.title
    }
}
