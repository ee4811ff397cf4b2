package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * A boiler's heating circuits (as many as it has, see [DeviceType2.circuitConfiguration]), their
 * zones and heat curve.
 */
object ScreenSetFour : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.CONFIGURATION_HEATING_CIRCUIT_1),
        WizardScreenPair(WizardScreen.CONFIGURATION_HEATING_CIRCUIT_2),
        WizardScreenPair(WizardScreen.CONFIGURATION_HEATING_CIRCUIT_3),
        WizardScreenPair(WizardScreen.CONFIGURATION_HEATING_CIRCUIT_4),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
