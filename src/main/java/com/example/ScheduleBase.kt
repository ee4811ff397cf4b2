/*
 * Abstract base for schedule structs that passes an index to BaseStruct and keeps its own index.
 * Entries are exposed through a StructList8 delegate, built with 8 and a ScheduleEntryStruct
 * factory.
 */
package com.example

import com.zenbetor.vicommunication.structures.ScheduleEntryStruct

/**
 * Represents the base class for schedule structs.
 */
abstract class ScheduleBase : BaseStruct {

    /**
     * Represents the entries of a schedule.
     */
    var entries: List<ScheduleEntryStruct> by StructList8(8) { ScheduleEntryStruct() }

    var index: Int
        private set

    constructor(index: Int) : super(index) {
        this.index = index
    }

    constructor(index: Int,
                scheduleType: ScheduleType) : super(index) {
        this.index = index
    }

    /**
     * Only this constructor lets the struct index and the stored index differ. Every constructor
     * ignores scheduleType.
     */
    constructor(structIndex: Int, index: Int, scheduleType: ScheduleType) : super(structIndex) {
        this.index = index
    }

    fun setScheduleType(type: ScheduleType) {
        // No-op.
    }

    enum class ScheduleType {
        DHW, CIRCULATION, HEATING_CIRCUIT
    }
}
