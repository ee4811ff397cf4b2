/*
 * Defines the energy management wizard's screen sequence from the HEMS configuration, which
 * setSystem writes into HemsBlock; steps is rebuilt on every read.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object EnergyWizardNavigator : WizardNavigator2() {

    /** The run's HEMS configuration, as the energy management screens keep it ([HemsBlock]). */
    private var currentSystem: HemsConfiguration? by HemsBlock::hemsConfiguration

    /**
     * With a built-in meter source the order is ENERGY_MANAGEMENT, VITOCAL_ENERGY_METER,
     * HEMS_WIRING_SCHEME, NEXT_SECTION; otherwise both meter screens are dropped.
     */
    override val steps: List<WizardScreenPair>
        get() = listOfNotNull(
            WizardScreenPair(WizardScreen.ENERGY_MANAGEMENT, null, true),
            WizardScreenPair(WizardScreen.VITOCAL_ENERGY_METER).takeIf { isBuiltInEnergyMeter },
            WizardScreenPair(WizardScreen.HEMS_WIRING_SCHEME).takeIf { isBuiltInEnergyMeter },
            WizardScreenPair(WizardScreen.NEXT_SECTION, null, false)
        )

    /**
     * False when the configuration or its meter source is null.
     */
    private val isBuiltInEnergyMeter: Boolean
        get() = currentSystem?.meterSource?.type == HemsDevice.ItemType.BUILT_IN
    fun setSystem(system: HemsConfiguration?) {
        this.currentSystem = system
    }
}
