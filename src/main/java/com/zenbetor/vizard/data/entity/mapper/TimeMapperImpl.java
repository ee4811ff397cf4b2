/*
 * Copies hours, minutes and seconds from a Time into a new TimeStruct, narrowing each to short;
 * null yields null.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.Time;
import com.example.TimeStruct;

public class TimeMapperImpl extends TimeMapper {

    @Override
    public TimeStruct toEntity(Time deviceDateTime) {
        if (deviceDateTime == null) {
            return null;
        }

        TimeStruct deviceTime = new TimeStruct();

        deviceTime.setHours((short) deviceDateTime.getHours());
        deviceTime.setMinutes((short) deviceDateTime.getMinutes());
        deviceTime.setSeconds((short) deviceDateTime.getSeconds());

        return deviceTime;
    }

}
