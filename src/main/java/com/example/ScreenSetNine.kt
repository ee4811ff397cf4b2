/*
 * Lists two steps: the spare part calibration screen, then a NEXT_SECTION step marked as not
 * final.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** A spare part's calibration once connected. */
object ScreenSetNine : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.SPARE_PART_CALIBRATION),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
