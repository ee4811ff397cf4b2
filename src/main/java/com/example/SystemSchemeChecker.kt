package com.example

class SystemSchemeChecker {
    fun isPumpNeeded(hydraulicConfiguration: HydraulicConfiguration, device: Device): Boolean {
        return when (device.getDeviceType()) {
            DeviceType2.VITODENS_050 -> {
                // first() throws NoSuchElementException on an empty list; only VITODENS_050
                // reaches it.
                when (hydraulicConfiguration.heatEngines.first()) {
                    HydraulicConfiguration.HydraulicConfigType.HEATING_WITHOUT_PUMP -> false
                    else -> true
                }
            }
            else -> true
        }
    }
}
