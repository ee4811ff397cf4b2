/*
 * Question step of the fuel cell's start-up routine, sharing ProceedQuestionPresenter with the
 * other proceed questions. The fragment only sets its WizardScreen, title and description.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** Asks whether the fuel cell's start-up routine is to run now (ASK_STARTUP_ROUTINE). */
class AskStartupRoutineFragment : ScreenFragment<DialogView, ProceedQuestionPresenter>() {

    override val wizardScreen = WizardScreen.ASK_STARTUP_ROUTINE

    override val titleRes = R.string.screen_ask_startup_routine_title

    /**
     * The nullable type follows the base's declaration; this step has a description.
     */
    override val descriptionRes: Int? = R.string.screen_ask_startup_routine_description

    companion object {
        /**
         * The only builder shown; it passes the screen numbers on through applyScreenNumbers.
         */
        fun newInstance(screenNumber: Int, screenCount: Int) =
            AskStartupRoutineFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
