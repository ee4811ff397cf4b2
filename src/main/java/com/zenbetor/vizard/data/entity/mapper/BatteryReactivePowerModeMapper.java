/*
 * Converts the battery inverter's reactive power mode between the device value, which wraps a Mode
 * enum, and ReactivePowerMode. The two default methods unwrap or build that wrapper and hand the
 * enum-to-enum step to toMode and toStruct.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.BatteryReactivePowerModeVdd;
import com.example.ReactivePowerMode;
import org.mapstruct.Mapper;

/**
 * The battery inverter's reactive power mode.
 */
@Mapper
public interface BatteryReactivePowerModeMapper {
    default ReactivePowerMode transform(BatteryReactivePowerModeVdd vdd) {
        return toMode(vdd.getMode());
    }

    default BatteryReactivePowerModeVdd transform(ReactivePowerMode mode) {
        BatteryReactivePowerModeVdd vdd = new BatteryReactivePowerModeVdd();
        vdd.setMode(toStruct(mode));
        return vdd;
    }

    /**
     * MapStruct generates both enum conversions and pairs the constants by name.
     */
    ReactivePowerMode toMode(BatteryReactivePowerModeVdd.Mode mode);

    BatteryReactivePowerModeVdd.Mode toStruct(ReactivePowerMode mode);
}
