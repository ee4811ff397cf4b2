package com.example

import com.zenbetor.vizard.domain.WizardScreen

abstract class WizardNavigator2 : WizardNavigationBase() {
    override fun getNextScreen(currentScreen: WizardScreen): WizardScreen {
        // Returns the step after the current one; if the current screen is last or not in steps,
        // returns the last step's screen.
        return steps
            .windowed(2)
            .find { it.first().currentScreen == currentScreen }
            ?.last()
            ?.currentScreen ?: steps.last().currentScreen
    }

    override fun getPreviousScreen(currentScreen: WizardScreen): WizardScreen? {
        return steps.find { it.currentScreen == currentScreen }?.nextScreen
    }

    override fun getScreens(): List<WizardScreen> = steps.map { it.currentScreen }
}
