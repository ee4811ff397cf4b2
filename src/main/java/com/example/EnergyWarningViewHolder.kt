package com.example

import android.view.View

class EnergyWarningViewHolder(
    binding: EnergyWarningsBinding
) : BindingViewHolder<EnergyManagementListItem.WarningItem, EnergyWarningsBinding>(binding) {
    /**
     * Every bind assigns all three views, so no stale visibility remains. GONE also frees the
     * layout space.
     */
    override fun bind(item: EnergyManagementListItem.WarningItem) = with(binding) {
        hemsBatteryWarningView.visibility = if (item.isBatteryWarningVisible) { View.VISIBLE } else { View.GONE }
        hemsPccEnergyMeterWarningView.visibility = if (item.isPccEnergyMeterWarningVisible) { View.VISIBLE } else { View.GONE }
        emsEthernetWarningView.visibility = if (item.isEthernetWarningVisible) { View.VISIBLE } else { View.GONE }
    }
}
