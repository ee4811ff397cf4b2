package com.example

import java.io.Serializable

/**
 * A report section; stored as JSON in the report database.
 * The domestic hot water settings: set temperature, scald protection, the DHW and circulation time
 * programs (grouping in TimeSchedule.GroupingType order) and the legionella protection.
 */
class DhwConfiguration(
    var temperature: IntValueHolder = IntValueHolder(),
    var isOnlyCirculation: Boolean = false,
    var isDhwActive: Boolean? = null,
    var scaldProtection: ScaldProtection? = null,
    var dhwTimeProgram: TimeSchedule? = null,
    var dhwTimeProgramGrouping: Int = 0,
    var circulationTimeProgram: TimeSchedule? = null,
    var circulationTimeProgramGrouping: Int = 0,
    var hasCirculationPump: Boolean = false,
    var legionellaProtection: LegionellaProtection? = null,
    var legionellaStartTime: Time? = null,
    var legionellaWeekday: Weekday? = null,
) : Serializable {

    /** A DHW time program is kept for every device but the Vitodens 050. */
    fun isCirculationPresent(deviceType: DeviceType2): Boolean =
        deviceType != DeviceType2.VITODENS_050 && dhwTimeProgram != null

    class ScaldProtection(
        var isEnabled: Boolean = false,
        var isChildProtectionEnabled: Boolean = false,
    ) : Serializable

    class LegionellaProtection(var isActive: Boolean = false) : Serializable
}
