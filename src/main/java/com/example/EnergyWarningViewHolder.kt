/*
 * Toggles three warning views from the status item's flags, each shown when its flag is true and
 * hidden otherwise.
 */
package com.example

import android.view.View
import com.zenbetor.vizard.presentation.databinding.HeaderEnergyManagementBinding

class EnergyWarningViewHolder(
    binding: HeaderEnergyManagementBinding
) : BindingViewHolder<EnergyManagementItem.StatusItem, HeaderEnergyManagementBinding>(binding) {
    /**
     * GONE rather than INVISIBLE is used, so hidden warnings take no layout space and the
     * remaining ones close up.
     */
    override fun bind(item: EnergyManagementItem.StatusItem) = with(binding) {
        hemsBatteryWarningView.visibility = if (item.isPvAvailable) { View.VISIBLE } else { View.GONE }
        hemsPccEnergyMeterWarningView.visibility = if (item.isBatDischargingAvailable) { View.VISIBLE } else { View.GONE }
        emsEthernetWarningView.visibility = if (item.isZenbetorDevicesUnavailable) { View.VISIBLE } else { View.GONE }
    }
}
