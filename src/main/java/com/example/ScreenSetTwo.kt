package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * A boiler's basic configuration (time, date, language, units, building, gas type, regulation,
 * exhaust, altitude and country, one screen) and its country.
 */
object ScreenSetTwo : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.BASIC_CONFIGURATION),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
