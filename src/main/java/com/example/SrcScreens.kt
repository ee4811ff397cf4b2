package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** Whether the climate sensor's SRC screens are on in the boiler's run (set by [SrcSetupUseCase]). */
object SrcScreens {
    private var on = false

    fun isEnabled() = on

    fun setEnabled(enabled: Boolean) {
        on = enabled
    }
}

/**
 * The question whether the climate sensor's commissioning follows (START_SRC_LITE_COMMISSIONING), on in the
 * boiler's run where [SrcSetupUseCase] allows it; its yes turns [SrcLiteWizardScreens] on (SaveSrcCommissioningUseCase).
 */
object SrcCommissioningScreens : WizardNavigator2() {
    private var on = false

    override val steps: List<WizardScreenPair?>
        get() = listOf(
            WizardScreenPair(WizardScreen.START_SRC_LITE_COMMISSIONING).takeIf { on },
            WizardScreenPair(WizardScreen.NEXT_SECTION, isFinal = false)
        )

    fun isEnabled() = on

    fun setEnabled(enabled: Boolean) {
        on = enabled
    }
}
