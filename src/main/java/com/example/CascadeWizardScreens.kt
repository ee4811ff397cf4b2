package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * Wizard screens for the cascade system overview.
 */
object CascadeWizardScreens : WizardNavigator2() {

    /**
     * Screens appear in list order; the second one is marked not final.
     */
    override val steps = listOf(
        WizardScreenPair(WizardScreen.CASCADE_SYSTEM_OVERVIEW),
        WizardScreenPair(isFinal = false, wizardScreen = WizardScreen.NEXT_SECTION)
    )
}
