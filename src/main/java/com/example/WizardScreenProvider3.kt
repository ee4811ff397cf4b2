package com.example

import com.zenbetor.vizard.domain.WizardScreen

object WizardScreenProvider3 : WizardNavigator2() {

    val wizardScreens = listOf(
        WizardScreenPair(WizardScreen.FUNCTION_SELECTION),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isEnabled = false)
    )

    override fun getScreens() = wizardScreens
}
