/*
 * Wizard step whose Yes/No answer goes to AskForOutdoorConditionsPresenter, which turns it into a
 * checklist value before moving on. The fragment itself supplies only the step and its texts.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** Asks whether the outdoor unit's ambient conditions are kept (ASK_FOR_OUTDOOR_CONDITIONS). */
class AskForOutdoorConditionsFragment : ScreenFragment<DialogView, AskForOutdoorConditionsPresenter>() {

    override val wizardScreen = WizardScreen.ASK_FOR_OUTDOOR_CONDITIONS

    override val titleRes = R.string.screen_ask_for_outdoor_conditions_title

    /**
     * The description is optional in the base, hence the nullable type.
     */
    override val descriptionRes: Int? = R.string.screen_ask_for_outdoor_conditions_description

    companion object {
        /**
         * The fragment's position in the wizard is set through applyScreenNumbers on the new
         * instance.
         */
        fun newInstance(screenNumber: Int, screenCount: Int) =
            AskForOutdoorConditionsFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
