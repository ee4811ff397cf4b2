package com.example

import com.example.ElectricalEnergyMatrix.WiringScheme
import javax.inject.Inject

/**
 * The manual of one wiring scheme (ENERGY_MANAGEMENT_WIRING_SCHEME_MANUAL): its drawing and legend
 * go to the screen.
 */
class WiringSchemeManualPresenter @Inject constructor() : BasePresenter<InstallationView>() {

    fun loadManual(scheme: WiringScheme) {
        view().showDescription(scheme)
    }
}
