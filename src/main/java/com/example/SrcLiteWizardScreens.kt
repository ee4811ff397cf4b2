/*
 * Wizard navigator for the SRC lite section whose step list is rebuilt from two mutable flags on
 * every read.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object SrcLiteWizardScreens : WizardNavigator2() {

    var srcLiteEnabled = false

    var commissioningDone = false

    override val steps: List<WizardScreenPair?>
        get() {
        // Disabled steps stay in the list as nulls, so it always has eight entries. With both
        // flags false only NEXT_SECTION is non-null; with only commissioningDone true, the
        // commissioning success pair with CLOSE is kept as well.
        return listOf(
            WizardScreenPair(WizardScreen.SRC_LITE_BATTERY_PLACEMENT).takeIf { srcLiteEnabled },
            WizardScreenPair(WizardScreen.SRC_LITE_QR_INSTRUCTIONS, WizardScreen.SRC_LITE_IDENTIFIED).takeIf { srcLiteEnabled },
            WizardScreenPair(WizardScreen.SRC_LITE_QR_SCANNER, null, false).takeIf { srcLiteEnabled },
            WizardScreenPair(WizardScreen.SRC_LITE_IDENTIFIED, null, false).takeIf { srcLiteEnabled },
            WizardScreenPair(WizardScreen.SRC_LITE_PAIRING_CLIMATE_SENSOR).takeIf { srcLiteEnabled },
            WizardScreenPair(WizardScreen.SRC_LITE_CLIMATE_SENSOR_POSITIONING).takeIf { srcLiteEnabled },
            WizardScreenPair(
                WizardScreen.SRC_LITE_CLIMATE_SENSOR_COMMISSIONING_SUCCESS,
                WizardScreen.CLOSE
            ).takeIf { srcLiteEnabled || commissioningDone },
            WizardScreenPair(WizardScreen.NEXT_SECTION, null, false)
        )
    }
}
