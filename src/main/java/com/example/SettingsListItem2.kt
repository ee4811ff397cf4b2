/*
 * Models settings-list rows as a sealed hierarchy of section headers and setting rows. Each row
 * uses its title resource as the item id and a layout resource as the item type. A setting row
 * carries a typed value: either a country name, or a selected pressure unit with its list of
 * options.
 */
package com.example

import androidx.annotation.StringRes
import com.zenbetor.vizard.presentation.release.R

sealed class SettingsListItem2: ListItem {
    data class SectionItem(val title: Int) : SettingsListItem2() {
        /**
         * Two rows with the same title resource get the same id.
         */
        override val itemId = title
        override val itemType = R.layout.item_units_and_location_section
    }

    data class SettingItem(
        val title: Int,
        val value: String,
        val type: SettingValue
    ) : SettingsListItem2() {
        override val itemId = title
        override val itemType = R.layout.item_configuration_horizontal

        sealed class SettingValue {
            data class Country(val isoCountryName: String): SettingValue()
            data class Pressure(val selectedUnit: PressureUnit, val units: List<PressureUnit>) : SettingValue() {
                enum class PressureUnit(val shouldUseBar: Boolean, @StringRes val title: Int) {
                    BAR(true, R.string.screen_basic_configuration_pressure_unit_bar),
                    PSI(false, R.string.screen_basic_configuration_pressure_unit_psi);
                }
            }
        }
    }
}
