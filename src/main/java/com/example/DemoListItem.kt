/*
 * Models the rows of a demo settings list: one header row and description rows that each carry one
 * of four setting values. A description row takes its typeId from its setting (10 to 13), and the
 * ListItem overrides map each row to a layout and an id.
 */
package com.example

import com.zenbetor.vizard.presentation.release.R
import java.util.EnumSet

sealed class DemoListItem(val typeId: Int) : ListItem {
    object HeaderItem : DemoListItem(0)
    data class DescriptionItem(
        val type: SettingValue,
        val title: String,
        val description: String? = null
    ) : DemoListItem(type.typeId)

    sealed class SettingValue(val typeId: Int) {
        /**
         * By default the set holds every DeviceType2 except NOTHING and VITOLIGNO_300, and EnumSet
         * iterates in declaration order, so the names and the index follow that order.
         */
        data class DeviceSetting(val selectedDevice: DeviceType2? = null, val devices: EnumSet<DeviceType2> = EnumSet.allOf(DeviceType2::class.java).also {
            it.remove(DeviceType2.NOTHING)
            it.remove(DeviceType2.VITOLIGNO_300)
        }
        ) : SettingValue(10) {
            val deviceNames: List<String> = devices.map { it.displayName }
            // -1 when no device is selected
            val selectedIndex: Int = devices.indexOf(selectedDevice)
        }

        data class Software(val version: String? = null) : SettingValue(11)
        data class GasAirRatioSystemWithMassFlowSensor(val enabled: Boolean) : SettingValue(12) {
            val options: List<String> = listOf("false", "true")
            /**
             * Indexes into options, so true gives 1, which is "true".
             */
            val enabledOrdinal: Int = if (enabled) 1 else 0
        }
        data class DomesticHotWater(val selectedState: ScaldProtection2? = null, val states: EnumSet<ScaldProtection2> = EnumSet.allOf(ScaldProtection2::class.java)): SettingValue(13){
            val stateNames: List<String> = states.map { it.name }
            /**
             * Gives -1 when selectedState is null or not in states.
             */
            val selectedIndex: Int = states.indexOf(selectedState)
        }
    }

    override val itemType: Int
        get() = when (this) {
            is HeaderItem -> R.layout.item_demo_header
            is DescriptionItem -> R.layout.item_demo_description
        }

    /**
     * Description rows whose settings are of the same kind share an id; two Software rows both
     * give 11.
     */
    override val itemId: Int
        get() = when (this) {
            is HeaderItem -> R.layout.item_demo_header
            is DescriptionItem -> type.typeId
        }
}
