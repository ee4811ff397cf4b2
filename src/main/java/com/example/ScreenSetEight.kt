package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** A spare part's replacement, before the connection: the instructions and the device's VIN. */
object ScreenSetEight : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.SPARE_PART_INSTRUCTION),
        WizardScreenPair(WizardScreen.SPARE_PART_VIN),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
