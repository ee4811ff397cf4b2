/*
 * Decides whether a pump is needed for a device and its hydraulic configuration.
 */
package com.example

import javax.inject.Inject

class SystemSchemeChecker @Inject constructor() {
    fun isPumpNeeded(hydraulicConfiguration: HydraulicSystemConfig2, device: DeviceRelease): Boolean {
        return when (device.deviceType) {
            DeviceType2.VITODENS_050 -> {
                // Only a VITODENS_050 whose first heat engine is HEATING_WITHOUT_PUMP returns
                // false; first() throws NoSuchElementException when heatEngines is empty.
                when (hydraulicConfiguration.heatEngines.first()) {
                    HydraulicSystemConfig2.HeatEngineType.HEATING_WITHOUT_PUMP -> false
                    else -> true
                }
            }
            else -> true
        }
    }
}
