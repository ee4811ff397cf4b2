/*
 * Defines the Vitocal filling-and-venting wizard. It is like FillingWizardFlow but inserts
 * VITOCAL_FILLING_WIZARD before PERFORM_FILLING and uses PERFORM_VITOCAL_VENTING for venting;
 * steps returns one shared list.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object VitocalWizardFlow : WizardNavigator2() {

    private val items: List<WizardScreenPair> = listOf(
        WizardScreenPair(WizardScreen.ASK_FOR_FILLING, WizardScreen.ASK_FOR_VENTING),
        WizardScreenPair(WizardScreen.VITOCAL_FILLING_WIZARD),
        WizardScreenPair(WizardScreen.PERFORM_FILLING),
        WizardScreenPair(WizardScreen.ASK_FOR_VENTING, WizardScreen.NEXT_SECTION),
        WizardScreenPair(WizardScreen.PERFORM_VITOCAL_VENTING),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )

    override val steps: List<WizardScreenPair> get() = items
}
