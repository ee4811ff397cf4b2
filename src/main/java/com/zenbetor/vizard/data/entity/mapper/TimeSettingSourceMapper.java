package com.zenbetor.vizard.data.entity.mapper;

import com.example.ConnectionModeHolder;
import com.example.TimeSettingSourceVdd;
import org.mapstruct.Mapper;

/**
 * Where the device takes its time from: ConnectionModeHolder and TimeSettingSourceVdd.
 */
@Mapper
public interface TimeSettingSourceMapper {

    default TimeSettingSourceVdd transform(ConnectionModeHolder holder) {
        TimeSettingSourceVdd vdd = new TimeSettingSourceVdd();
        vdd.setSource(holder.getConnectionMode());
        return vdd;
    }
}
