/*
 * Lists the steps the wizard asks the installer to carry out by hand, each tied to the
 * WizardScreen it stands for and to the string resources for its title and description.
 */
package com.example

import androidx.annotation.StringRes
import com.zenbetor.vizard.domain.WizardScreen
import com.zenbetor.vizard.presentation.release.R

/** A step the installer does by hand, following the screen's instructions: its screen and texts. */
enum class ManualPatternScreen(val wizardScreen: WizardScreen, @StringRes val title: Int, @StringRes val description: Int) {
    FILL_HEATING_SYSTEM_FRAGMENT(WizardScreen.FILL_HEATING_SYSTEM, R.string.screen_fill_heating_system_title, R.string.screen_fill_heating_system_description),
    /**
     * This constant's name differs from its screen: it shows WizardScreen.FILL_SYSTEM with the
     * fill_system texts.
     */
    FILL_SYSTEM_SEPARATION_TANK(WizardScreen.FILL_SYSTEM, R.string.screen_fill_system_title, R.string.screen_fill_system_description),
    FILL_DHW(WizardScreen.FILL_DHW_CIRCUIT, R.string.screen_fill_dhw_title, R.string.screen_fill_dhw_description),
    FILL_DI_WATER(WizardScreen.FILL_DI_WATER, R.string.screen_fill_di_water_title, R.string.screen_fill_di_water_description),
    FILL_SECONDARY_CIRCUIT(WizardScreen.FILL_SECONDARY_CIRCUIT, R.string.screen_fill_secondary_circuit_title, R.string.screen_fill_secondary_circuit_description),
    REMOVE_SHIPPING_PROTECTION(WizardScreen.REMOVE_SHIPPING_PROTECTION, R.string.screen_remove_shipping_protection_title, R.string.screen_remove_shipping_protection_description),
}
