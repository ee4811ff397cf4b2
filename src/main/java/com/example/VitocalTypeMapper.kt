/*
 * Derives a Vitocal type from the device type and the first heat engine in the hydraulic
 * configuration read from the HMU repository, then pushes it to WizardScreenSequence.
 */
package com.example

import com.example.HydraulicSystemConfig2.HeatEngineType

class VitocalTypeMapper(private val hmuCommunicationRepository: HmuCommunicationRepository ) {

    fun updateVitocalType (deviceType: DeviceType2) =
        hmuCommunicationRepository.getHydraulicConfiguration().map { hydraulicSystemConfig ->
            val vitocalType = when {
                // Only VITOCAL_250 is split by engine type, and any other device maps to OTHER
                // whatever its configuration.
                deviceType != DeviceType2.VITOCAL_250 -> VitocalType.OTHER
                // Only the first engine counts, and an empty list gives null, which is in neither
                // list and so falls to OTHER; for example, a VITOCAL_250 whose first engine is
                // HEATING_DHW_TWO_PUMP_FOUR_WAY_SPLIT gives SPLIT.
                hydraulicSystemConfig.heatEngines.firstOrNull() in SPLIT_TYPES -> VitocalType.SPLIT
                hydraulicSystemConfig.heatEngines.firstOrNull() in MONO_TYPES -> VitocalType.MONOBLOCK
                else -> VitocalType.OTHER
            }
            // The mapped value is dropped by ignoreElements, so callers only see completion or an
            // error. The effect is this call on WizardScreenSequence.
            WizardScreenSequence.updateVitocalType(vitocalType)
        }.ignoreElements()



    companion object {
        val SPLIT_TYPES = listOf(
            HeatEngineType.HEATING_DHW_ONE_PUMP_FOUR_WAY_SPLIT,
            HeatEngineType.HEATING_DHW_TWO_PUMP_FOUR_WAY_SPLIT,
            HeatEngineType.HYBRID_HEATING_DHW_ONE_PUMP_FOUR_WAY_SPLIT,
            HeatEngineType.HEATING_DHW_ONE_PUMP_FOUR_WAY_SPLIT_WO_HEATER,
            HeatEngineType.HEATING_DHW_TWO_PUMP_FOUR_WAY_SPLIT_WO_HEATER
        )
        val MONO_TYPES = listOf(
            HeatEngineType.HEATING_DHW_ONE_PUMP_FOUR_WAY_MONO,
            HeatEngineType.HEATING_DHW_TWO_PUMP_FOUR_WAY_MONO,
            HeatEngineType.HYBRID_HEATING_DHW_ONE_PUMP_FOUR_WAY_MONO,
            HeatEngineType.HEATING_DHW_ONE_PUMP_FOUR_WAY_MONO_WO_HEATER,
            HeatEngineType.HEATING_DHW_TWO_PUMP_FOUR_WAY_MONO_WO_HEATER
        )
    }
}
