package com.zenbetor.vizard.data.entity.mapper;

import com.example.DeviceDateTime;
import com.example.DeviceTime;

public class TimeMapperImpl extends TimeMapper {

    @Override
    public DeviceTime toEntity(DeviceDateTime deviceDateTime) {
        if (deviceDateTime == null) {
            return null;
        }

        DeviceTime deviceTime = new DeviceTime();

        // Hours, minutes and seconds are narrowed to short and copied without range checks. Only
        // these three fields are carried over.
        deviceTime.setHours((short) deviceDateTime.getHours());
        deviceTime.setMinutes((short) deviceDateTime.getMinutes());
        deviceTime.setSeconds((short) deviceDateTime.getSeconds());

        return deviceTime;
    }

}
