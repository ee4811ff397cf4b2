/*
 * Wraps and unwraps the configured grid code: the device value holds only that code, so reading
 * returns it directly and writing builds a fresh value around it.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.GridConnectionStandard;
import com.example.PowerGridCodeConfigurationVdd;
import org.mapstruct.Mapper;

/**
 * The grid code the inverter is configured for.
 */
@Mapper
public interface PowerGridCodeConfigurationMapper {
    default GridConnectionStandard transform(PowerGridCodeConfigurationVdd vdd) {
        return vdd.getGridCode();
    }

    default PowerGridCodeConfigurationVdd transform(GridConnectionStandard gridCode) {
        PowerGridCodeConfigurationVdd vdd = new PowerGridCodeConfigurationVdd();
        vdd.setGridCode(gridCode);
        return vdd;
    }
}
