package com.example

/** The energy management's single-choice screen: the wiring options listed, the one chosen, its save button. */
interface EnergyManagementView {
    fun setSelectedFeature(value: ElectricalWiringOption?)
    fun setActionButtonEnabled(enabled: Boolean)
    fun setNoDevicesVisible(visible: Boolean)
    fun showFeatures(features: List<ElectricalWiringOption>)
}
