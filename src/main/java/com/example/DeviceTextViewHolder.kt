/*
 * Binds a section-title list item by setting its text on the binding's title view; nothing else in
 * the view is touched.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemTextBinding

class DeviceTextViewHolder(binding: ItemTextBinding) : BindingViewHolder<SettingsListItem.SectionTitleItem, ItemTextBinding>(binding) {
    override fun bind(item: SettingsListItem.SectionTitleItem) {
        with(binding) {
            title.setText(item.text)
        }
    }
}
