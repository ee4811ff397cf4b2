/*
 * Commissioning wizard view contract. Its default navigateTo passes screenNumber and screenCount
 * to showScreenWithMessage in the titleId and messageId positions, and spreads params, cast to
 * Array<out Any>, as args.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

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

    /** Shows [screen] as screen [screenNumber] of [screenCount], handing it [params]. */
    @Suppress("UNCHECKED_CAST")
    fun navigateTo(screen: WizardScreen, screenNumber: Int, screenCount: Int, vararg params: Any?) =
        showScreenWithMessage(screen, screenNumber, screenCount, *(params as Array<out Any>))
}
