/*
 * Binds a TextItem by copying its text into the binding's textView.
 */
package com.example

class TextItemViewHolder(
    binding: TextItemBinding
) : BindingViewHolder<TextItem, TextItemBinding>(binding) {

    override fun bind(item: TextItem) {
        binding.textView.text = item.text
    }
}
