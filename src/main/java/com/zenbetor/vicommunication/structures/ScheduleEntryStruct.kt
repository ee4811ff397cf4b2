package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

/***
 * Represents a single entry within a weekly program (hour time program).
 */
class ScheduleEntryStruct : Struct() {
    /***
     * Level der Heizungstemperatur
     */
    enum class CentralHeatingTemperatureLevel {
        /*** Entry disabled  */
        NOTHING,

        /*** Frost protection allowed  */
        FROST_PROTECTION,

        /*** Reduced   */
        REDUCED,

        /*** Normal   */
        NORMAL,

        /*** Comfort   */
        COMFORT,

        /*** Variable Temperatur */
        VARIABLE_VALUE
    }

    /*** The start time of a weekly program entry with a resolution of  one
     * minutes   */
    var startTime by Inner(TimeHMStruct())

    /**
     * Same TimeHMStruct layout as startTime.
     */
    var endTime by Inner(TimeHMStruct())

    var value by Signed16Divid10()

    /**
     * Enum8 takes values() in declared order, so NOTHING comes first. Keep this constant order.
     */
    var level by Enum8(CentralHeatingTemperatureLevel.values())
}
