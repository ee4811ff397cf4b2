/*
 * Defines the filling-and-venting wizard as a fixed list of screen pairs, which steps returns as
 * the same list on every read; the last pair, NEXT_SECTION, sets isFinal = false.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object FillingWizardFlow : WizardNavigator2() {

    private val items: List<WizardScreenPair> = listOf(
        WizardScreenPair(WizardScreen.ASK_FOR_FILLING, WizardScreen.ASK_FOR_VENTING),
        WizardScreenPair(WizardScreen.PERFORM_FILLING),
        WizardScreenPair(WizardScreen.ASK_FOR_VENTING, WizardScreen.NEXT_SECTION),
        WizardScreenPair(WizardScreen.PERFORM_VENTING),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )

    override val steps: List<WizardScreenPair> get() = items
}
