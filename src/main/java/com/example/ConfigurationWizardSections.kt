/*
 * Defines a two-step wizard: applying a configuration file, then a non-final step that leads on to
 * the next section.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object ConfigurationWizardSections : WizardNavigator2() {
    override val steps: List<WizardScreenPair> get() = listOf(
        WizardScreenPair(WizardScreen.APPLY_CONFIGURATION_FILE),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false),
    )
}
