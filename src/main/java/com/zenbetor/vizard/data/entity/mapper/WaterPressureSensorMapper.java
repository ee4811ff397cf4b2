package com.zenbetor.vizard.data.entity.mapper;

import com.example.SensorSettings;
import com.example.WaterPressureSensorVdd;
import org.mapstruct.Mapper;

/**
 * The water pressure sensor's reading as SensorSettings (value in bar and its error).
 */
@Mapper
public interface WaterPressureSensorMapper {

    default SensorSettings transform(WaterPressureSensorVdd vdd) {
        SensorSettings settings = new SensorSettings();
        settings.setValue(vdd.getPressure());
        settings.setErrorType(vdd.getErrorType());
        return settings;
    }
}
