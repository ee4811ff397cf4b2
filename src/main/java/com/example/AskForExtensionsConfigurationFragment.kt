/*
 * A question step of the wizard handled by ProceedQuestionPresenter over a DialogView. The
 * fragment only names its WizardScreen and the title and description strings of the extensions
 * question.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** Asks whether the device's extensions are to be set up in the commissioning (ASK_FOR_EXTENSIONS_COMMISSIONING). */
class AskForExtensionsConfigurationFragment : ScreenFragment<DialogView, ProceedQuestionPresenter>() {

    /**
     * These overrides of ScreenFragment give the step and its texts.
     */
    override val wizardScreen = WizardScreen.ASK_FOR_EXTENSIONS_COMMISSIONING

    override val titleRes = R.string.screen_ask_for_extensions_commissioning_title

    override val descriptionRes: Int? = R.string.screen_ask_for_extensions_commissioning_description

    companion object {
        /**
         * Builds the fragment and stores its screen number out of screenCount through
         * applyScreenNumbers.
         */
        fun newInstance(screenNumber: Int, screenCount: Int) =
            AskForExtensionsConfigurationFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
