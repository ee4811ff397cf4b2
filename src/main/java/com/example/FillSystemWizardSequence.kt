/*
 * Fixed, ordered list of wizard screens for filling the system, handed to WizardNavigator2 as its
 * steps.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object FillSystemWizardSequence : WizardNavigator2() {

    /**
     * FC_CHECK is the only entry paired with a second screen, and the closing NEXT_SECTION entry
     * is the only one with isFinal set to false.
     */
    val SCREENS = listOf(
        WizardScreenPair(WizardScreen.FILL_HEATING_SYSTEM),
        WizardScreenPair(WizardScreen.FILL_SYSTEM),
        WizardScreenPair(WizardScreen.FILL_SECONDARY_CIRCUIT),
        WizardScreenPair(WizardScreen.FC_CHECK, WizardScreen.FUNCTION_SELECTION),
        WizardScreenPair(WizardScreen.WATER_FILLING),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false),
    )

    override val steps = SCREENS
}
