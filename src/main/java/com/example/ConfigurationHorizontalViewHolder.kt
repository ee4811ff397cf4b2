/*
 * Binds a setting's title and value into a row and reports a tap on it as an OpenSettings action.
 */
package com.example

import com.zenbetor.vizard.presentation.databinding.ItemConfigurationHorizontalBinding

/** A setting with its value; a click opens the setting ([ConfigurationAdapter.OnItemActionListener]). */
class ConfigurationHorizontalViewHolder(
    binding: ItemConfigurationHorizontalBinding,
    private val eventCallback: ConfigurationAdapter.OnItemActionListener
) : BaseViewHolder<SettingsListItem2.SettingItem, ItemConfigurationHorizontalBinding>(binding) {

    override fun bind(item: SettingsListItem2.SettingItem) {
        binding.itemConfigurationTitle.setText(item.title)
        binding.itemConfigurationValue.text = item.value
        // The listener sits on the itemConfiguration view and captures the item bound at this
        // time; a rebind replaces it.
        binding.itemConfiguration.setOnClickListener {
            eventCallback.onActionClick(ConfigurationAdapter.OnItemActionListener.Action.OpenSettings(item))
        }
    }
}
