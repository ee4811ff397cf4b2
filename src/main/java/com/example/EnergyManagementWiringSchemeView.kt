package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** The wiring scheme screen as [EnergyManagementWiringSchemeViewModel] drives it: its [EnergyManagementView] under the scheme names. */
interface EnergyManagementWiringSchemeView : EnergyManagementView, WizardNavigator {
    fun setSchemes(schemes: List<ElectricalWiringOption>) = showFeatures(schemes)
    fun selectScheme(scheme: ElectricalWiringOption?) = setSelectedFeature(scheme)
    fun setSaveEnabled(enabled: Boolean) = setActionButtonEnabled(enabled)

    /** The storage found no device on the bus for the scheme written. */
    fun setBusIdentificationError(visible: Boolean) = setNoDevicesVisible(visible)

    fun navigate(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        navigateTo(screen, screenNumber, screenCount, *params)
}
