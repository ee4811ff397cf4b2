package com.example

import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R

/** A row of the energy management screen ([EnergyManagementAdapter]); its view type is its layout. */
sealed class EnergyManagementItem : ListItem {

    /** The storage's warnings above the choices: battery mode, no point of common coupling meter, no LAN. */
    data class StatusItem(
        val isPvAvailable: Boolean,
        val isBatDischargingAvailable: Boolean,
        val isZenbetorDevicesUnavailable: Boolean
    ) : EnergyManagementItem() {
        override val itemType = R.layout.header_energy_management
        override val itemId = 0
    }

    /** One EMS feature to choose, titled [textRes]. */
    data class FeatureItem(
        @StringRes val textRes: Int,
        val isSelected: Boolean,
        val priority: Int,
        val feature: HemsDevice
    ) : EnergyManagementItem() {
        override val itemType = R.layout.item_ems_option
        override val itemId = feature.hashCode()
    }

    /** The storage offers no feature. */
    object EmptyItem : EnergyManagementItem() {
        override val itemType = R.layout.footer_energy_management
        override val itemId = 1
    }
}
