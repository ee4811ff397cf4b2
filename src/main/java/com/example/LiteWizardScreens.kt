/*
 * Builds the lite wizard's screen list from three mutable switches, which should be set before
 * steps is read.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

object LiteWizardScreens : WizardNavigator2() {

    var liteFunctionSelection: Boolean = false
    var liteAdditionalSettings: Boolean = false

    /** The device the voucher flow runs for (ConfigureSrcLiteVoucherFlowUseCase); NOTHING: no voucher; null: no voucher flow. */
    var voucherFlowDevice: DeviceType2? = null

    /**
     * Rebuilt on each read. Screens that are switched off stay as null entries, so positions are
     * fixed and NEXT_SECTION is always fifth. Example: voucherFlowDevice NOTHING with both flags
     * false gives ask, null, null, null, NEXT_SECTION.
     */
    override val steps: List<WizardScreenPair?>
        get() =
            arrayOf(
                WizardScreenPair(WizardScreen.ASK_FOR_SRC_LITE_VOUCHER, null, false).takeIf { voucherFlowDevice != null },
                WizardScreenPair(WizardScreen.SRC_LITE_VOUCHER).takeIf { voucherFlowDevice.let { it != null && it != DeviceType2.NOTHING } },
                WizardScreenPair(WizardScreen.SRC_LITE_FUNCTION_SELECTION).takeIf { liteFunctionSelection },
                WizardScreenPair(WizardScreen.SRC_LITE_ADDITIONAL_SETTINGS).takeIf { liteAdditionalSettings },
                WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
            ).asList()
}
