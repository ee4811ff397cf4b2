package com.zenbetor.vizard.data.entity.mapper;

import com.example.DhwTemperatureSetpoint;
import org.mapstruct.Mapper;

/**
 * DhwTemperatureSetpoint is both the device value and the model the app uses: passed on as it is.
 */
@Mapper
public interface DomesticHotWaterTemperatureSetPointMapper {

    default DhwTemperatureSetpoint transform(DhwTemperatureSetpoint value) {
        return value;
    }
}
