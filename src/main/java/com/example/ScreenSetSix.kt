package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** The end of a boiler's commissioning: the flue-gas check and the finish (the report). */
object ScreenSetSix : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.FLUE_GAS_CHECK),
        WizardScreenPair(WizardScreen.FINISH),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
