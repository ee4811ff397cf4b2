/*
 * Noise reduction schedule entry: nested TimeHMStruct start and end times plus a level.
 */
package com.zenbetor.vicommunication.structures

import com.zenbetor.vicommunication.util.Struct

class NoiseReductionScheduleEntryStruct : Struct() {
    var startTime by Inner(TimeHMStruct())
    var endTime by Inner(TimeHMStruct())
    var level by Enum8(NoiseReductionLevel.values())

    /**
     * Constant order sets the values() array given to Enum8.
     */
    enum class NoiseReductionLevel {
        OFF,
        SLIGHTLY_REDUCED,
        MAXIMUM_REDUCED
    }
}
