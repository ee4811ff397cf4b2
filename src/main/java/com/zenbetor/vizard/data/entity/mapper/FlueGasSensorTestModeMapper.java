/*
 * Converts the flue gas sensor test mode between its device value and FlueGasSensorTestModeStatus,
 * copying the active flag, mode and reason field by field.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.FlueGasSensorTestModeStatus;
import com.example.FlueGasSensorTestModeVdd;
import org.mapstruct.Mapper;

/**
 * The flue gas sensor test mode: FlueGasSensorTestModeVdd and FlueGasSensorTestModeStatus.
 */
@Mapper
public interface FlueGasSensorTestModeMapper {

    default FlueGasSensorTestModeStatus transform(FlueGasSensorTestModeVdd vdd) {
        FlueGasSensorTestModeStatus status = new FlueGasSensorTestModeStatus();
        status.setTestModeActive(vdd.getTestModeActive());
        status.setMode(vdd.getMode());
        status.setReason(vdd.getReason());
        return status;
    }

    default FlueGasSensorTestModeVdd transform(FlueGasSensorTestModeStatus status) {
        FlueGasSensorTestModeVdd vdd = new FlueGasSensorTestModeVdd();
        vdd.setTestModeActive(status.getTestModeActive());
        // Mode and reason are written only when non-null, and a null leaves the new vdd's own
        // default in place, while the active flag is always copied.
        if (status.getMode() != null) {
            vdd.setMode(status.getMode());
        }
        if (status.getReason() != null) {
            vdd.setReason(status.getReason());
        }
        return vdd;
    }
}
