/*
 * A list adapter for settings rows that picks a view holder by view type: app version, option,
 * section header or user info. BaseListAdapter reaches viewHolderFactory through bindingInflater,
 * and an unknown view type throws IllegalArgumentException. Every holder except the section header
 * receives the adapter's listener.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

class SettingsAdapter(val listener: SettingsListener) : BaseListAdapter<SettingsItem>() {
    override val bindingInflater: ItemBindingFactory<SettingsItem>
        get() = viewHolderFactory

    private val viewHolderFactory: ItemBindingFactory<SettingsItem> = { layoutInflater, parent, viewType ->
        when (viewType) {
            // list items
            R.layout.item_settings_app_version -> {
                val binding = ItemSettingsAppVersionBinding.inflate(layoutInflater, parent, false)
                AppVersionViewHolder(binding, listener)
            }
            R.layout.item_settings_option -> {
                val binding = ItemSettingsOptionBinding.inflate(layoutInflater, parent, false)
                OptionViewHolder(binding, listener)
            }
            // Section headers get no listener.
            R.layout.item_settings_section_header -> {
                val binding = ItemSettingsSectionHeaderBinding.inflate(layoutInflater, parent, false)
                SectionHeaderViewHolder(binding)
            }
            R.layout.item_settings_user_info -> {
                val binding = ItemSettingsUserInfoBinding.inflate(layoutInflater, parent, false)
                UserInfoViewHolder(binding, listener)
            }
            else -> throw IllegalArgumentException("missing viewholder")
        }
    }
}
