package com.example

import com.zenbetor.vizard.domain.WizardScreen

object ConfigurationWizardSections : WizardNavigator2() {
    /**
     * The second section is listed, but with isEnabled set to false.
     */
    override fun getSections(): List<WizardScreenPair> = listOf(
        WizardScreenPair(WizardScreen.APPLY_CONFIGURATION_FILE),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isEnabled = false),
    )
}
