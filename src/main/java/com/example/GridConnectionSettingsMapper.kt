/*
 * Builds the grid connection settings header from string resources. createScreen adds the warning
 * text only when the loaded state is locked, because takeIf yields null otherwise; getScreenArgs
 * never includes it.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R

class GridConnectionSettingsMapper : ScreenFactory {

    override fun createScreen(model: PowerGridCodeState.Loaded): WizardItem4 =
        WizardItem4.HeaderItem(
            R.string.grid_connection_settings_title,
            R.string.grid_connection_settings_description,
            R.string.screen_grid_code_warning.takeIf { model.isLocked }
        )

    override fun getScreenArgs(): WizardItem4.HeaderItem =
        WizardItem4.HeaderItem(R.string.grid_connection_settings_title, R.string.grid_connection_settings_description)
}
