/*
 * Binds a stacked-action settings row. It sets the title text with the item's image drawn above
 * it, sets the description, and makes a click report the item's type to the SelfTestContract
 * listener.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemStackedActionBinding

class SelectableItemViewHolder(binding: ItemStackedActionBinding, private val actionListener: SelfTestContract) :
    BaseViewHolder<SettingsListItem.StackedActionItem, ItemStackedActionBinding>(binding) {

    override fun bind(item: SettingsListItem.StackedActionItem) = with(binding) {
        titleView.setText(item.titleRes)
        titleView.setCompoundDrawablesWithIntrinsicBounds(0, item.imageRes, 0, 0)
        descriptionView.setText(item.description)
        itemView.setOnClickListener { actionListener.onResult(item.type) }
    }
}
