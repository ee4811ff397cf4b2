/*
 * View holder for the demo header item. Binding sets nothing, so the header shows as inflated.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemDemoHeaderBinding

class ItemViewHolder9(
    binding: ItemDemoHeaderBinding,
) : BaseViewHolder<DemoListItem.HeaderItem, ItemDemoHeaderBinding>(binding) {

    override fun bindItem(item: DemoListItem.HeaderItem) {}
}
