package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * A host of wizard screens (a commissioning activity): screens hand it the screen to go to, and
 * it can press its own Home action.
 */
interface WizardScreen2 {
    fun dispatchWizardEvent(screen: WizardScreen, step: Int, flags: Int, vararg args: Any?)

    fun triggerHomeClick()
}
