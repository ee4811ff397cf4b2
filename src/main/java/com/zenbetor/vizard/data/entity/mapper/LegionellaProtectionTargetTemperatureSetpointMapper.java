/*
 * Converts the legionella protection target temperature: reading gives a plain int, and writing
 * takes it wrapped in an IntWrapper.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.IntWrapper;
import com.example.LegionellaProtectionTargetTemperatureSetpointVdd;
import org.mapstruct.Mapper;

/**
 * The legionella protection target temperature: its device value and the temperature.
 */
@Mapper
public interface LegionellaProtectionTargetTemperatureSetpointMapper {

    default int transform(LegionellaProtectionTargetTemperatureSetpointVdd vdd) {
        return vdd.getTemperature();
    }

    default LegionellaProtectionTargetTemperatureSetpointVdd transform(IntWrapper temperature) {
        LegionellaProtectionTargetTemperatureSetpointVdd vdd = new LegionellaProtectionTargetTemperatureSetpointVdd();
        // The value is narrowed to short, so it must lie within -32768 to 32767 to arrive
        // unchanged; 60 stays 60.
        vdd.setTemperature((short) temperature.getValue());
        return vdd;
    }
}
