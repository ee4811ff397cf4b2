/*
 * Rows for a network selection list, each using its layout resource as itemType. The singleton
 * objects and HeaderItem also use that layout id as itemId, so every header shares one id whatever
 * its image. NetworkItem ids come from the SSID's hash, so equal SSIDs get equal ids.
 */
package com.example

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R

sealed class NetworkSelectionItem : ListItem {

    object ProgressItem : NetworkSelectionItem() {
        override val itemType = R.layout.item_device_network_selection_progress
        override val itemId: Int = itemType
    }

    object NoNetworkItem : NetworkSelectionItem() {
        override val itemType = R.layout.item_device_network_selection_no_network
        override val itemId: Int = itemType
    }

    data class NetworkItem(
        val ssid: String,
        @DrawableRes val signalImage: Int,
    ) : NetworkSelectionItem() {
        override val itemType: Int = R.layout.item_device_network_selection_network
        /**
         * Signal strength plays no part, so the same network keeps its id when only its image
         * changes.
         */
        override val itemId: Int = ssid.hashCode()
    }

    object ManualInputItem : NetworkSelectionItem() {
        override val itemType = R.layout.item_device_network_selection_manual_input
        override val itemId: Int = itemType
    }

    data class AlertItem(
        @StringRes val title: Int,
    ) : NetworkSelectionItem() {
        override val itemType = R.layout.item_device_network_selection_alert
        /**
         * A data class hashCode covers only constructor properties, so alerts with the same title
         * share an id. The same holds for SectionItem below.
         */
        override val itemId: Int = hashCode()
    }

    data class SectionItem(
        @StringRes val title: Int,
    ) : NetworkSelectionItem() {
        override val itemType = R.layout.item_device_network_selection_section
        override val itemId: Int = hashCode()
    }

    data class HeaderItem(
        @DrawableRes val image: Int,
    ) : NetworkSelectionItem() {
        override val itemType = R.layout.item_device_network_selection_header
        override val itemId: Int = itemType
    }
}
