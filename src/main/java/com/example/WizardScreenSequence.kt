/*
 * Rebuilds the wizard's steps on each read from the stored vitocalType, so a call to
 * updateVitocalType changes every sequence read after it. listOfNotNull drops the conditional
 * entries that do not apply: SPLIT puts ASK_FOR_SPACE first, MONOBLOCK puts
 * ASK_FOR_OUTDOOR_CONDITIONS first, and OTHER, the default, gives only ASK_HEAT_PUMP_MODULE then
 * NEXT_SECTION.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object WizardScreenSequence : WizardNavigator2() {

    private var vitocalType = VitocalType.OTHER

    override val steps: List<WizardScreenPair>
        get() = listOfNotNull(
            vitocalType.takeIf { it == VitocalType.SPLIT }?.let {
                WizardScreenPair(WizardScreen.ASK_FOR_SPACE)
            },
            vitocalType.takeIf { it == VitocalType.MONOBLOCK }?.let {
                WizardScreenPair(WizardScreen.ASK_FOR_OUTDOOR_CONDITIONS, WizardScreen.NEXT_SECTION)
            },
            WizardScreenPair(WizardScreen.ASK_HEAT_PUMP_MODULE),
            WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
        )

    fun updateVitocalType(vitocalType: VitocalType) {
        this.vitocalType = vitocalType
    }
}
