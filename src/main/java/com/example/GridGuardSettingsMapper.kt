/*
 * Builds the grid guard settings header from title and description strings.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

class GridGuardSettingsMapper : ScreenFactory {
    override fun createScreen(model: PowerGridCodeState.Loaded): WizardItem4 {
        return WizardItem4.HeaderItem(
            R.string.screen_grid_guard_settings_title,
            R.string.screen_grid_guard_settings_description,
            R.string.screen_grid_code_warning.takeIf { model.isLocked })
    }

    /**
     * The same header without any warning.
     */
    override fun getScreenArgs(): WizardItem4.HeaderItem {
        return WizardItem4.HeaderItem(
            R.string.screen_grid_guard_settings_title,
            R.string.screen_grid_guard_settings_description)
    }
}
