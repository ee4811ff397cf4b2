package com.example

import com.example.HydraulicSystemConfig2.DhwCylinderType
import com.example.HydraulicSystemConfig2.HydraulicSeparatorType
import com.example.HydraulicSystemConfig2.SolarCircuitType

/**
 * The system scheme screen: each part of the device's hydraulic scheme with the options its schema
 * offers and the one the device holds (options and selections as enum ordinals).
 */
interface SystemSchemeView {
    fun showScheme(
        deviceType: DeviceType2,
        availableHeatingCircuits: Iterable<Int>,
        heatingCircuitSelection: List<Int>,
        availableHeatingZones: Iterable<Int>,
        heatingZoneSelection: List<Int>,
        hydraulicSeparatorSelection: HydraulicSeparatorType,
        dhwSelection: DhwCylinderType,
        solarSelection: SolarCircuitType,
        hydraulicConfigurationSchema: ComponentSelection,
        hydraulicSeparatorTypes: Set<HydraulicSeparatorType>,
        deviceConfiguration: HeatingCircuitLayout?,
        heatingConfigs: List<HeatingConfig>?,
        heatingModes: List<HeatingConfig.HeatingMode>?,
        smartGridFeature: SmartGridMode?,
    )

    fun setSelectedIndex(index: Int)

    fun setSolarSelected(selected: Boolean)
}
