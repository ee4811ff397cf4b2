/*
 * The wizard step that asks whether the configuration is to be changed. Its answers go through the
 * shared ProceedQuestionPresenter over a plain DialogView; the fragment supplies only its step and
 * texts.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** Asks whether the device's configuration is to be changed now (ASK_FOR_CHANGE_CONFIGURATION). */
class AskForAskForChangeConfigurationFragment : ScreenFragment<DialogView, ProceedQuestionPresenter>() {

    override val wizardScreen = WizardScreen.ASK_FOR_CHANGE_CONFIGURATION

    override val titleRes = R.string.screen_ask_for_change_configuration_title

    /**
     * Declared as a nullable Int to match the base; this step does give a description.
     */
    override val descriptionRes: Int? = R.string.screen_ask_for_change_configuration_description

    companion object {
        /**
         * Screen number and count go to applyScreenNumbers before the new fragment is returned.
         */
        fun newInstance(screenNumber: Int, screenCount: Int) =
            AskForAskForChangeConfigurationFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
