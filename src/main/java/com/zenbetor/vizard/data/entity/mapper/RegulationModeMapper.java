/*
 * Converts the regulation mode between the two enums by constant name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.CentralHeatingRegulationModeVdd;
import com.example.RegulationMode;
import org.mapstruct.Mapper;

/**
 * The central heating regulation mode: CentralHeatingRegulationModeVdd and RegulationMode (modes of the same name).
 */
@Mapper
public interface RegulationModeMapper {

    default RegulationMode transform(CentralHeatingRegulationModeVdd vdd) {
        // Enum.valueOf throws IllegalArgumentException if the device mode's name has no constant
        // in RegulationMode; the reverse lookup below behaves the same way.
        return RegulationMode.valueOf(vdd.getMode().name());
    }

    default CentralHeatingRegulationModeVdd transform(RegulationMode mode) {
        CentralHeatingRegulationModeVdd vdd = new CentralHeatingRegulationModeVdd();
        vdd.setMode(CentralHeatingRegulationModeVdd.Mode.valueOf(mode.name()));
        return vdd;
    }
}
