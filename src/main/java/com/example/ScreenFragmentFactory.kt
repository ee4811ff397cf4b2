/*
 * Builds the fragment for a wizard step and shows it in an OTX commissioning activity.
 */
package com.example

import com.zenbetor.vizard.presentation.otx.commissioning.OtxCommissioningActivity

class ScreenFragmentFactory {
    /**
     * Only the basic configuration, venting and dialog steps are supported; any other step throws
     * IllegalStateException through error().
     */
    fun createFragment(step: WizardStep): BaseMvpFragment<*> {
        return when (step) {
            WizardStep.BASIC_CONFIGURATION ->
                BasicConfigurationFragment.newInstance()
            WizardStep.PERFORM_VENTING ->
                PerformVentingFragment.newInstance()
            WizardStep.DIALOG ->
                WizardDialogFragment.newInstance()
            else ->
                error("No fragment found for screen name $step!")
        }
    }

    fun showScreen(
        screenId: WizardStep,
        activity: OtxCommissioningActivity?
    ) {
        // With a null activity no fragment is created or shown.
        if (activity != null) {
            val fragment: BaseMvpFragment<*> = createFragment(
                screenId
            )
            activity.showFragment(fragment)
        }
    }
}
