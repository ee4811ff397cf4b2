package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** The end of a commissioning: the finish (the report). */
object FinalSection : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.FINISH),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
