/*
 * Binds a ConfigurationItem to a text row, showing its id as the title and its label as the
 * subtitle.
 */
package com.example

class TextItemViewHolder2 (binding: ItemTextBinding): BaseViewHolder<ConfigurationItem, ItemTextBinding>(binding) {

    override fun bind(item: ConfigurationItem) {
        binding.title.text = item.id
        binding.subtitle.text = item.label
    }
}
