/*
 * Fills a menu row with an item's title and context-resolved text, and runs the item's action on
 * tap.
 */
package com.example

class ItemViewHolder(binding: Menu3ItemBinding) : BindingViewHolder<Menu3Adapter.MenuItem, Menu3ItemBinding>(binding) {
    override fun bind(item: Menu3Adapter.MenuItem) {
        binding.primaryText.text = item.title
        binding.secondaryText.text = item.getText(binding.root.context)
        binding.root.setOnClickListener { item.action(item) }
    }
}
