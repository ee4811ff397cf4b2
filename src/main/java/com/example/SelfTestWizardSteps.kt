/*
 * Fixes the self-test wizard's screen list: preparation, start, running, then CLOSE; start and
 * running also name CLOSE as a second screen, and only CLOSE is not marked final.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object SelfTestWizardSteps : WizardNavigator2() {

    private val items = listOf(
        WizardScreenPair(WizardScreen.SELF_TEST_PREPARATION, isFinal = true),
        WizardScreenPair(WizardScreen.START_SELF_TEST, WizardScreen.CLOSE, isFinal = true),
        WizardScreenPair(WizardScreen.SELF_TEST_RUNNING, WizardScreen.CLOSE, isFinal = true),
        WizardScreenPair(WizardScreen.CLOSE, isFinal = false),
    )

    override val steps get() = items
}
