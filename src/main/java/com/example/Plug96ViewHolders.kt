package com.example

import com.example.Plug96Adapter.AdapterCommand
import com.zenbetor.vizard.presentation.databinding.ItemPlug96InfoBinding
import com.zenbetor.vizard.presentation.databinding.ItemPlug96OptionBinding
import com.zenbetor.vizard.presentation.databinding.ItemWizardSelectorBinding
import com.zenbetor.vizard.presentation.release.R

/** A plug's row: its name and the function chosen for it; a click opens the picker. */
class Plug96SelectorViewHolder(binding: ItemWizardSelectorBinding, private val listener: (AdapterCommand) -> Unit) :
    BaseViewHolder<PlugItem.PlugConfiguration, ItemWizardSelectorBinding>(binding) {

    override fun bind(item: PlugItem.PlugConfiguration) = with(binding) {
        title.setText(item.textRes)
        description.setText(item.selectedIndex ?: R.string.screen_setup_hmu_list_item_no_function)
        root.setOnClickListener { listener(AdapterCommand.OpenPicker(item)) }
    }
}

/** Why the plugs cannot be set. */
class Plug96InfoViewHolder(binding: ItemPlug96InfoBinding) :
    BaseViewHolder<PlugItem.NotConfigurable, ItemPlug96InfoBinding>(binding) {

    override fun bind(item: PlugItem.NotConfigurable) = binding.text.setText(item.textRes)
}

/** One function of the single plug, checked where it is the plug's; a click chooses it. */
class Plug96OptionViewHolder(binding: ItemPlug96OptionBinding, private val listener: (AdapterCommand) -> Unit) :
    BaseViewHolder<PlugItem.SelectableConfiguration, ItemPlug96OptionBinding>(binding) {

    override fun bind(item: PlugItem.SelectableConfiguration) = with(binding) {
        title.setText(item.textRes)
        checkbox.isChecked = item.selected
        root.setOnClickListener { listener(AdapterCommand.ItemSelected(item)) }
    }
}
