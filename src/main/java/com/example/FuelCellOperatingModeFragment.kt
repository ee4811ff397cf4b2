/*
 * A concrete fuel cell setting step that supplies only a title, a wizard screen and four
 * operating-mode choices. Loading the current mode and writing the chosen one happen in
 * FuelCellSettingFragment and its presenter.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** Fuel cell step: the fuel cell's operating mode (off or the strategy it runs on), written to the device. */
class FuelCellOperatingModeFragment : FuelCellSettingFragment<Options>(R.string.screen_fuel_cell_operating_mode_title) {

    override val wizardScreen = WizardScreen.SELECT_FC_OPERATING_MODE

    /**
     * The list order is the display order, so OFF is offered last.
     */
    override fun items() = listOf(
        RadioItem2(Options.ON_HEAT_CONTROLLED_STRATEGY, R.string.screen_fuel_cell_operating_mode_heat),
        RadioItem2(Options.ON_ECOLOGICAL_CONTROLLED_STRATEGY, R.string.screen_fuel_cell_operating_mode_ecological),
        RadioItem2(Options.ON_ECONOMICAL_CONTROLLED_STRATEGY, R.string.screen_fuel_cell_operating_mode_economical),
        RadioItem2(Options.OFF, R.string.screen_fuel_cell_operating_mode_off)
    )

    companion object {
        // The screen number and count are set through applyScreenNumbers before the fragment is
        // shown.
        fun newInstance(screenNumber: Int, screenCount: Int) =
            FuelCellOperatingModeFragment().apply { applyScreenNumbers(screenNumber, screenCount) }
    }
}
