package com.example

/**
 * Progress rows show no item data, so binding leaves the views as inflated.
 */
class ItemViewHolder5(binding: ItemProgressBinding) : BaseViewHolder<ListItem.ProgressItem, ItemProgressBinding>(binding) {
    override fun bindItem(item: ListItem.ProgressItem) {
        // Nothing to bind for this item.
    }
}
