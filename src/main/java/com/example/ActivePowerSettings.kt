package com.example

/** The active power settings of the inverter's grid code ([GetActivePowerSettings]). */
sealed class ActivePowerSettings {
    /** The settings that apply under [gridCode]; [isLocked] when the grid operator locked them. */
    data class Model(
        val powerGridCodeSettings: List<PowerGridSetting>,
        val isLocked: Boolean,
        val gridCode: GridConnectionStandard,
    ) : ActivePowerSettings()

    /** No settings to show. */
    object Empty : ActivePowerSettings()
}
