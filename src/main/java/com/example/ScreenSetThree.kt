package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** A boiler's system scheme, its accessories and functions, the M-Bus counter and the remote control. */
object ScreenSetThree : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.SYSTEM_SCHEME),
        WizardScreenPair(WizardScreen.PLUG_96),
        WizardScreenPair(WizardScreen.FUNCTION_SELECTION),
        WizardScreenPair(WizardScreen.M_BUS_COUNTER),
        WizardScreenPair(WizardScreen.REMOTE_CONTROL),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
