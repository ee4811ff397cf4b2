package com.example

import com.example.InstallationWizardItem.SelectorItem
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding

/** A selector row: its title and the value picked; a tap asks [listener] to open the row's selector. */
class ItemWizardSelectorViewHolder(binding: ItemWizardSelectorBinding, private val listener: ItemSelectorView) :
    BindingViewHolder<SelectorItem, ItemWizardSelectorBinding>(binding) {

    override fun bind(item: SelectorItem) {
        binding.title.setText(item.title)
        binding.description.text = item.description
        binding.root.setOnClickListener { listener.onAction(ItemSelectorView.Action.OpenSelector(item)) }
    }
}
