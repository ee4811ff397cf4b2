package com.example

import androidx.annotation.StringRes

/**
 * A row of a ViPlan configuration file's details: the header (device type and project id), a
 * labelled value, or a divider.
 */
sealed class ConfigurationListItem {
    data class Header(val deviceType: DeviceType2?, val projectId: String) : ConfigurationListItem()
    data class Entry(@StringRes val label: Int, val value: String?) : ConfigurationListItem()
    object Divider : ConfigurationListItem()
}
