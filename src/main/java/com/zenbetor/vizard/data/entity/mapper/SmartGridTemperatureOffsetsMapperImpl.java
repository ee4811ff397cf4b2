/*
 * Copies five temperature offsets between SmartGridTemperatureOffsets and BoilerSettings, field by
 * field: room heating, room cooling, domestic hot water, heating buffer and cooling buffer. Both
 * directions read from the source and write to a freshly constructed target, and null input
 * returns null.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.BoilerSettings;
import com.example.SmartGridTemperatureOffsets;

public class SmartGridTemperatureOffsetsMapperImpl implements SmartGridTemperatureOffsetsMapper {

    @Override
    public BoilerSettings toEntity(SmartGridTemperatureOffsets smartGridTemperatureOffsets) {
        if (smartGridTemperatureOffsets == null) {
            return null;
        }

        // Only the five offsets are set here; any other BoilerSettings fields keep whatever the
        // constructor gave them.
        BoilerSettings boilerSettings = new BoilerSettings();

        boilerSettings.setRoomHeatingTargetOffset(smartGridTemperatureOffsets.getRoomHeatingTemperatureOffset());
        boilerSettings.setRoomCoolingTargetOffset(smartGridTemperatureOffsets.getRoomCoolingTemperatureOffset());
        boilerSettings.setDhwTargetOffset(smartGridTemperatureOffsets.getDomesticHotWaterTemperatureOffset());
        // The struct's central heating and cooling buffer offsets are stored in the heating and
        // cooling boiler target fields. toStruct reads them back from the same pair, so a round
        // trip keeps all five values.
        boilerSettings.setHeatingBoilerTargetOffset(smartGridTemperatureOffsets.getCentralHeatingBufferTemperatureOffset());
        boilerSettings.setCoolingBoilerTargetOffset(smartGridTemperatureOffsets.getCentralCoolingBufferTemperatureOffset());

        return boilerSettings;
    }

    @Override
    public SmartGridTemperatureOffsets toStruct(BoilerSettings boilerSettings) {
        if (boilerSettings == null) {
            return null;
        }

        SmartGridTemperatureOffsets smartGridTemperatureOffsets = new SmartGridTemperatureOffsets();

        smartGridTemperatureOffsets.setRoomHeatingTemperatureOffset(boilerSettings.getRoomHeatingTargetOffset());
        smartGridTemperatureOffsets.setRoomCoolingTemperatureOffset(boilerSettings.getRoomCoolingTargetOffset());
        smartGridTemperatureOffsets.setDomesticHotWaterTemperatureOffset(boilerSettings.getDhwTargetOffset());
        smartGridTemperatureOffsets.setCentralHeatingBufferTemperatureOffset(boilerSettings.getHeatingBoilerTargetOffset());
        smartGridTemperatureOffsets.setCentralCoolingBufferTemperatureOffset(boilerSettings.getCoolingBoilerTargetOffset());

        return smartGridTemperatureOffsets;
    }
}
