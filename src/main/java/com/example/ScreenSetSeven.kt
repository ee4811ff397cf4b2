package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** A cascade's preview of the joined system, before its end. */
object ScreenSetSeven : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.CASCADE_SYSTEM_PREVIEW),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
