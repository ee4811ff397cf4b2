package com.example

import com.zenbetor.vicommunication.structures.NoiseReductionScheduleEntryStruct

/**
 * Schedule for noise reduction feature in quiet operating mode.
 *
 * @param index index of day.
 */
@Features(
        FeatureId.NOISE_REDUCTION_TIME_SCHEDULE_MONDAY,
        FeatureId.NOISE_REDUCTION_TIME_SCHEDULE_TUESDAY,
        FeatureId.NOISE_REDUCTION_TIME_SCHEDULE_WEDNESDAY,
        FeatureId.NOISE_REDUCTION_TIME_SCHEDULE_THURSDAY,
        FeatureId.NOISE_REDUCTION_TIME_SCHEDULE_FRIDAY,
        FeatureId.NOISE_REDUCTION_TIME_SCHEDULE_SATURDAY,
        FeatureId.NOISE_REDUCTION_TIME_SCHEDULE_SUNDAY
)
class NoiseReductionSchedule(index: Int) : BaseStruct(index) {
    /**
     * Eight entries per day, each a new entry struct from the factory.
     */
    var entries by StructList8(8) { NoiseReductionScheduleEntryStruct() }
}
