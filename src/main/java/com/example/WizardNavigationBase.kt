package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * One block of a [WizardFlow]: its steps in order (a null step is one that a flag leaves out), the
 * screens they show, and where each screen leads.
 */
abstract class WizardNavigationBase {
    abstract val steps: List<WizardScreenPair?>
    abstract val screens: List<WizardScreen>
    abstract fun getNextScreen(currentScreen: WizardScreen): WizardScreen
    abstract fun getPreviousScreen(currentScreen: WizardScreen): WizardScreen?
}

/** The block itself, as the products' configurations name their blocks. */
val <T : WizardNavigationBase> T.instance: T get() = this
