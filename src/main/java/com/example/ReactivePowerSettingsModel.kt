package com.example

/**
 * The inverter's reactive power settings as [PowerSettingsProvider] reads them: the mode, the value
 * of each mode, the grid code's reactive power parameters, the grid code, whether the grid operator
 * locked the configuration, and the device.
 */
data class ReactivePowerSettingsModel(
    val mode: ReactivePowerMode,
    val fixReactivePowerIn: PowerGridParam<Int>,
    val fixCosinusPhi: PowerGridMode,
    val reactivePower: PowerPointRecord,
    val cosinusPhi: PowerPointSettings,
    val parameters: List<PowerGridSetting>,
    val gridCode: GridConnectionStandard,
    val isLocked: Boolean,
    val device: StoredDevice,
)
