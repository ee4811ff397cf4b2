/*
 * Wizard step list with a function selection screen followed by a non-final next-section screen.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object WizardScreenProvider3 : WizardNavigator2() {

    val wizardScreens = listOf(
        WizardScreenPair(WizardScreen.FUNCTION_SELECTION),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )

    override val steps get() = wizardScreens
}
