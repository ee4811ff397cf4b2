/*
 * Tags a grid settings screen as the grid connection settings step; newInstance only adds its
 * place among the wizard's screens.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

/** The grid code's reconnection settings ([GridConnectionSettingsHandler]). */
class GridConnectionSettingsFragment : GridSettingsFragment() {

    override val wizardScreen: WizardScreen = WizardScreen.GRID_CONNECTION_SETTINGS

    companion object {
        fun newInstance(currentItem: Int, totalItems: Int): GridConnectionSettingsFragment =
            GridConnectionSettingsFragment().apply { applyScreenNumbers(currentItem, totalItems) }
    }
}
