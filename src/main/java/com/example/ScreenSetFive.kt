package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** A boiler's domestic hot water, and the maintenance settings. */
object ScreenSetFive : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.DHW_CONFIGURATION),
        WizardScreenPair(WizardScreen.SETUP_BOILER),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
