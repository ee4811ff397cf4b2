package com.example

class ItemViewHolder9(
    binding: ItemHeaderBinding,
) : BaseViewHolder<HeaderAdapter.HeaderItem, ItemHeaderBinding>(binding) {

    /**
     * There is nothing to bind per item; the view stays as inflated.
     */
    override fun bindItem(item: HeaderAdapter.HeaderItem) {}
}
