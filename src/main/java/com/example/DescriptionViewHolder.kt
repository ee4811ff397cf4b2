/*
 * Binds a section item by setting its title on the title text view; nothing else in the binding is
 * touched.
 */
package com.example

class DescriptionViewHolder(
        binding: ItemUnitsAndLocationBinding
) : BindingViewHolder<SettingsListItem2.SectionItem, ItemUnitsAndLocationBinding>(binding) {

    override fun bind(item: SettingsListItem2.SectionItem) {

        with(binding) { (titleTextView.setText(item.title)) }
    }

}
