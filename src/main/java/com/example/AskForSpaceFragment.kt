/*
 * The minimum space question, typed with its own AskForSpaceView. That view adds a two-button
 * dialog and closing the wizard to DialogView, for AskForSpacePresenter to call.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** Asks whether the minimum space around the boiler is kept (ASK_FOR_SPACE). */
class AskForSpaceFragment : ScreenFragment<AskForSpaceView, AskForSpacePresenter>(), AskForSpaceView {

    override val wizardScreen = WizardScreen.ASK_FOR_SPACE

    override val titleRes = R.string.screen_ask_for_space_title

    /**
     * Nullable as declared by the base; set here.
     */
    override val descriptionRes: Int? = R.string.screen_ask_for_space_description

    companion object {
        /**
         * Creates the fragment and applies screenNumber and screenCount to it.
         */
        fun newInstance(screenNumber: Int, screenCount: Int) =
            AskForSpaceFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
