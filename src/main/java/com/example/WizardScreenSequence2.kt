/*
 * Fixed wizard screen order for the navigator base: the flue gas check names CLOSE as its next
 * screen, the setup screens follow in list order, and the last entry is marked as not final.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object WizardScreenSequence2 : WizardNavigator2() {
    override val steps: List<WizardScreenPair> = listOf(
            WizardScreenPair(WizardScreen.FLUE_GAS_CHECK, nextScreen = WizardScreen.CLOSE),
            WizardScreenPair(WizardScreen.FILL_HEATING_SYSTEM),
            WizardScreenPair(WizardScreen.SYSTEM_SCHEME),
            WizardScreenPair(WizardScreen.PLUG_96),
            WizardScreenPair(WizardScreen.FUNCTION_SELECTION),
            WizardScreenPair(WizardScreen.REMOTE_CONTROL),
            WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
