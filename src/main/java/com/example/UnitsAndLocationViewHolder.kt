package com.example

import com.zenbetor.vizard.presentation.databinding.ItemUnitsAndLocationSectionBinding

/** The title of a section of the units and location list. */
class UnitsAndLocationViewHolder(
    binding: ItemUnitsAndLocationSectionBinding
) : BaseViewHolder<SettingsListItem2.SectionItem, ItemUnitsAndLocationSectionBinding>(binding) {

    override fun bind(item: SettingsListItem2.SectionItem) {
        binding.title.setText(item.title)
    }
}
