/*
 * Provides a GridSettingsFragment that reports the grid guard settings wizard screen and is
 * created through a factory that applies its screen position numbers.
 */
package com.example

import com.zenbetor.vizard.domain.WizardScreen

class GridGuardFragment : GridSettingsFragment() {

    override val wizardScreen: WizardScreen get() {
        return WizardScreen.GRID_GUARD_SETTINGS
    }

    companion object {
        fun newInstance(
            currentItem: Int,
            totalItems: Int
        ): GridGuardFragment {
            val fragment = GridGuardFragment()
            fragment.applyScreenNumbers(currentItem, totalItems)
            return fragment
        }
    }
}
