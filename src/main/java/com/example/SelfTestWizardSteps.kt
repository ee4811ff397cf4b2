package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * Steps run in list order. Only the last step, CLOSE, keeps its step name.
 */
object SelfTestWizardSteps : WizardNavigationBase() {

    private val steps = listOf(
        WizardScreenPair(WizardScreen.SELF_TEST_PREPARATION, clearStepName = true),
        WizardScreenPair(WizardScreen.START_SELF_TEST, WizardScreen.CLOSE, clearStepName = true),
        WizardScreenPair(WizardScreen.SELF_TEST_RUNNING, WizardScreen.CLOSE, clearStepName = true),
        WizardScreenPair(WizardScreen.CLOSE, clearStepName = false),
    )

    override fun getSteps() = steps
}
