package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** A boiler's domestic hot water (its circuit filled by hand, then its settings) and the maintenance settings. */
object ScreenSetFive : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.FILL_DHW_CIRCUIT),
        WizardScreenPair(WizardScreen.DHW_CONFIGURATION),
        WizardScreenPair(WizardScreen.SETUP_BOILER),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
