package com.example

import com.zenbetor.vizard.domain.WizardScreen

/**
 * Extends CommissioningController, so implementers carry its members as well as these screen
 * callbacks.
 */
interface WizardView : CommissioningController {
    fun showScreen(wizardScreen: WizardScreen)
    fun close()
    fun showWizardProgress()
    fun hideWizardProgress()
    fun showInfo(baseActivity: BaseActivity)
    fun showWarning(baseActivity: BaseActivity)
    fun showScreenWithMessage(
        wizardScreen: WizardScreen,
        titleId: Int,
        messageId: Int,
        vararg args: Any
    )
}
