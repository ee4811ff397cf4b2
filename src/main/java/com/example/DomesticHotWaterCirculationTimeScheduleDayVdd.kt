/*
 * Describes one weekday's hot water circulation time program as a struct built on BaseStruct,
 * which receives the day passed to the constructor.
 */
package com.example

import com.zenbetor.vicommunication.structures.ScheduleEntryStruct

/**
 * The hot water circulation time program of one weekday ([day] 0 is Monday): its switching periods.
 */
@FeatureSupport(
    FeatureId.DOMESTIC_HOT_WATER_CIRCULATION_TIME_SCHEDULE_MONDAY,
    FeatureId.DOMESTIC_HOT_WATER_CIRCULATION_TIME_SCHEDULE_TUESDAY,
    FeatureId.DOMESTIC_HOT_WATER_CIRCULATION_TIME_SCHEDULE_WEDNESDAY,
    FeatureId.DOMESTIC_HOT_WATER_CIRCULATION_TIME_SCHEDULE_THURSDAY,
    FeatureId.DOMESTIC_HOT_WATER_CIRCULATION_TIME_SCHEDULE_FRIDAY,
    FeatureId.DOMESTIC_HOT_WATER_CIRCULATION_TIME_SCHEDULE_SATURDAY,
    FeatureId.DOMESTIC_HOT_WATER_CIRCULATION_TIME_SCHEDULE_SUNDAY
)
class DomesticHotWaterCirculationTimeScheduleDayVdd(day: Int) : BaseStruct(day) {
    /**
     * The entries are delegated to StructList8, given 8 and a lambda that creates a
     * ScheduleEntryStruct, so reads and writes go through that delegate instead of a backing
     * field.
     */
    var entries: List<ScheduleEntryStruct> by StructList8(8) { ScheduleEntryStruct() }
}
