package com.example

import com.example.SrcLiteAdditionalSettingsViewModel.SrcLiteAdditionalSettings
import javax.inject.Inject

/** The list rows of the SRC Lite additional settings: a row a setting. */
class SettingItemsFactory @Inject constructor() {
    fun create(model: SrcLiteAdditionalSettings.Model): List<SettingItem> =
        model.srcLiteAdditionalSettings.map { SettingItem.Row(it.title, it.type) }
}
