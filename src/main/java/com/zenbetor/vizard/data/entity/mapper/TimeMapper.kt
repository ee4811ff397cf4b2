package com.zenbetor.vizard.data.entity.mapper

import com.example.Time
import com.example.TimeStruct

/**
 * Between the device's time value and the time of day; the implementation is [TimeMapperImpl].
 */
abstract class TimeMapper {
    abstract fun toEntity(time: Time): TimeStruct

    fun transform(time: Time): TimeStruct = toEntity(time)

    fun transform(struct: TimeStruct): Time = Time(struct.hours.toInt(), struct.minutes.toInt(), struct.seconds.toInt())
}
