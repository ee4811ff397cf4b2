/*
 * Wizard step over a DialogView whose answer AskHeatPumpPresenter maps to true or false and saves
 * before going on. The fragment provides only the step and texts.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** Asks whether the heat pump module is ready for the commissioning (ASK_HEAT_PUMP_MODULE). */
class AskHeatPumpFragment : ScreenFragment<DialogView, AskHeatPumpPresenter>() {

    /**
     * The step, title and description are the ScreenFragment overrides this screen needs.
     */
    override val wizardScreen = WizardScreen.ASK_HEAT_PUMP_MODULE

    override val titleRes = R.string.screen_ask_heat_pump_module_title

    override val descriptionRes: Int? = R.string.screen_ask_heat_pump_module_description

    companion object {
        /**
         * applyScreenNumbers records screenNumber out of screenCount on the new fragment.
         */
        fun newInstance(screenNumber: Int, screenCount: Int) =
            AskHeatPumpFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
