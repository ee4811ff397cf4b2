package com.example

/** Hears the energy management rows: a feature tapped. */
interface EnergyManagementCommandListener {
    fun onCommand(command: Command)

    data class Command(val item: EnergyManagementItem.FeatureItem)
}
