package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * A boiler's connection: the kind of display, the reboot into access-point mode, the device's QR
 * code and the connected device. Shared by the commissioning and the spare-part flow.
 */
object ScreenSetOne : WizardNavigator2() {
    override val steps = listOf(
        WizardScreenPair(WizardScreen.DISPLAY_SELECTION),
        WizardScreenPair(WizardScreen.REBOOT_INSTRUCTIONS),
        WizardScreenPair(WizardScreen.QR_CONNECTION),
        WizardScreenPair(WizardScreen.CONNECTED),
        WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
    )
}
