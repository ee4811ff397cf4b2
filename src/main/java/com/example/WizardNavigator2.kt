/*
 * Derives navigation from the subclass's steps: next screens from consecutive pairs, previous ones
 * from each step's own link.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

abstract class WizardNavigator2 : WizardNavigationBase() {
    /**
     * An unknown or last screen falls back to the final step; an empty steps list throws on
     * last().
     */
    override fun getNextScreen(currentScreen: WizardScreen): WizardScreen {
        return steps.filterNotNull()
            .windowed(2)
            .find { it.first().wizardScreen == currentScreen }
            ?.last()
            ?.wizardScreen ?: steps.filterNotNull().last().wizardScreen
    }

    /**
     * Returns the matching step's nextScreen field, or null without a match.
     */
    override fun getPreviousScreen(currentScreen: WizardScreen): WizardScreen? {
        return steps.find { it?.wizardScreen == currentScreen }?.nextScreen
    }

    override val screens: List<WizardScreen> get() = steps.mapNotNull { it?.wizardScreen }
}
