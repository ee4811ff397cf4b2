package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** The end of a heat pump's commissioning ([DeviceProfile]'s last block): its report kept and the outcome shown. */
object FinalSection : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.FINISH),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
