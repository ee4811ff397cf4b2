package com.zenbetor.vizard.data.entity.mapper;

import com.example.BoilerSettings;
import com.example.SmartGridTemperatureOffsets;

/**
 * The smart grid temperature offsets: SmartGridTemperatureOffsets (device value) and BoilerSettings.
 */
public interface SmartGridTemperatureOffsetsMapper {
    BoilerSettings toEntity(SmartGridTemperatureOffsets smartGridTemperatureOffsets);

    SmartGridTemperatureOffsets toStruct(BoilerSettings boilerSettings);
}
