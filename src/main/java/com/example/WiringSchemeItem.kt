/*
 * Models the rows of a wiring-scheme list: one header that carries a warning flag, and radio rows
 * that each hold a WiringScheme and its selection state. Each row reports its layout as itemType,
 * and the heat pump and meter labels differ only for scheme Z3.
 */
package com.example

import androidx.annotation.StringRes
import com.example.ElectricalEnergyMatrix.WiringScheme
import com.zenbetor.vizard.presentation.release.R

sealed class WiringSchemeItem : ListItem {

    data class RadioItem(val wiringScheme: WiringScheme, var isSelected: Boolean) : WiringSchemeItem() {

        override val itemType = R.layout.item_radio_hems_wiring_scheme

        /**
         * The id comes from the scheme's hash, so two rows for the same scheme share an id
         * whatever their isSelected value.
         */
        override val itemId = wiringScheme.hashCode()

        fun getWiringSchemeType() = ElectricalWiring.wiringSchemeTypeOf(wiringScheme)

        @StringRes
        fun getHeatpumpLabelRes() = when (wiringScheme) {
            WiringScheme.Z3 -> R.string.screen_ask_for_electrical_wiring_item_heatpump_switchable

            else -> R.string.screen_ask_for_electrical_wiring_item_heatpump
        }

        @StringRes
        fun getProducerLabelRes() = R.string.screen_ask_for_electrical_wiring_item_producer

        @StringRes
        fun getMeterLabelRes() = when (wiringScheme) {
            WiringScheme.Z3 -> R.string.screen_ask_for_electrical_wiring_item_meter_parallel

            else -> R.string.screen_ask_for_electrical_wiring_item_meter
        }
    }

    data class HeaderItem(val isSystemConfigurationWarningVisible: Boolean) : WiringSchemeItem() {

        override val itemType = R.layout.header_hems_wiring_scheme

        /**
         * Uses the layout id as the item id, so every header item has the same id.
         */
        override val itemId = R.layout.header_hems_wiring_scheme
    }
}
