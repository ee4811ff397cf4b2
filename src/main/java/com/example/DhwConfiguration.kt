package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 * The domestic hot water settings: set temperature, scald protection, the DHW and circulation time
 * programs (grouping in TimeSchedule.GroupingType order) and the legionella protection.
 * The DHW setup screen (DhwConfigurationFragment) edits it: the temperature within its limits and
 * which of the settings the device has (availability flags), shown in the device's display settings.
 */
class DhwConfiguration(
    var temperature: IntValueHolder = IntValueHolder(),
    var isOnlyCirculation: Boolean = false,
    var isDhwActive: Boolean? = null,
    var scaldProtection: PromptPreferences? = null,
    var dhwTimeProgram: TimeSchedule? = null,
    var dhwTimeProgramGrouping: Int = 0,
    var circulationTimeProgram: TimeSchedule? = null,
    var circulationTimeProgramGrouping: Int = 0,
    var hasCirculationPump: Boolean = false,
    var legionellaProtection: LegionellaProtection? = null,
    var legionellaStartTime: Time? = null,
    var legionellaWeekday: Weekday? = null,
    var minTemperature: Int = 0,
    var maxTemperature: Int = 0,
    var isTemperatureAvailable: Boolean = false,
    var isActivationAvailable: Boolean = false,
    var isStartTimeAvailable: Boolean = false,
    var isWeekdayAvailable: Boolean = false,
    var displaySettings: DisplaySettings? = null,
) : Serializable {

    /** A DHW time program is kept for every device but the Vitodens 050. */
    fun isCirculationPresent(deviceType: DeviceType2?): Boolean =
        deviceType != DeviceType2.VITODENS_050 && dhwTimeProgram != null

    class LegionellaProtection(var isActive: Boolean = false) : Serializable
}
