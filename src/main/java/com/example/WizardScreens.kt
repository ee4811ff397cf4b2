package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** The end of a spare part's replacement. */
object WizardScreens : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.SPARE_PART_FINISH),
        WizardScreenPair(WizardScreen.CLOSE, isFinal = false)
    )
}
