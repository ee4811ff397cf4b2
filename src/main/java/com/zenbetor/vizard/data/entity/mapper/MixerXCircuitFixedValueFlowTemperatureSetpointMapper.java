/*
 * Converts a mixer circuit's three fixed flow temperature setpoints between the device value and
 * ExtendedZoneSettings, keeping the circuit index.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ExtendedZoneSettings;
import com.example.MixerXCircuitFixedValueFlowTemperatureSetpointVdd;
import org.mapstruct.Mapper;

/**
 * A mixer circuit's fixed flow temperature setpoints: the device value and ExtendedZoneSettings (reserve = reduced, nominal = normal, current = comfort).
 */
@Mapper
public interface MixerXCircuitFixedValueFlowTemperatureSetpointMapper {

    default ExtendedZoneSettings transform(MixerXCircuitFixedValueFlowTemperatureSetpointVdd vdd) {
        // Reading passes the vdd's index to the settings constructor; writing passes the settings'
        // identifier to the vdd constructor.
        ExtendedZoneSettings settings = new ExtendedZoneSettings(vdd.getIndex());
        settings.setReserve(vdd.getReduced());
        settings.setNominal(vdd.getNormal());
        settings.setCurrent(vdd.getComfort());
        return settings;
    }

    default MixerXCircuitFixedValueFlowTemperatureSetpointVdd transform(ExtendedZoneSettings settings) {
        MixerXCircuitFixedValueFlowTemperatureSetpointVdd vdd = new MixerXCircuitFixedValueFlowTemperatureSetpointVdd(settings.getIdentifier());
        // Each setpoint is narrowed to short, so it must lie within -32768 to 32767 to arrive
        // unchanged; 21 stays 21.
        vdd.setReduced((short) settings.getReserve());
        vdd.setNormal((short) settings.getNominal());
        vdd.setComfort((short) settings.getCurrent());
        return vdd;
    }
}
