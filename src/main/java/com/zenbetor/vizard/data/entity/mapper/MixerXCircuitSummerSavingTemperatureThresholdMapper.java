/*
 * Converts the summer saving setting in both directions: the active flag becomes an ON or OFF
 * state, the threshold becomes the circuit's limit, and the index carries across unchanged.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.HeatingCircuit;
import com.example.MixerXCircuitSummerSavingTemperatureThresholdVdd;
import com.example.ToggleState;
import org.mapstruct.Mapper;

/**
 * A mixer circuit's summer saving function: the device value and HeatingCircuit (on or off, threshold).
 */
@Mapper
public interface MixerXCircuitSummerSavingTemperatureThresholdMapper {

    default HeatingCircuit map(MixerXCircuitSummerSavingTemperatureThresholdVdd vdd) {
        HeatingCircuit circuit = new HeatingCircuit(vdd.getIndex());
        circuit.setState(vdd.getActive() ? ToggleState.ON : ToggleState.OFF);
        circuit.setLimit(vdd.getThreshold());
        return circuit;
    }

    default MixerXCircuitSummerSavingTemperatureThresholdVdd map(HeatingCircuit circuit) {
        MixerXCircuitSummerSavingTemperatureThresholdVdd vdd = new MixerXCircuitSummerSavingTemperatureThresholdVdd(circuit.getIndex());
        // Any state other than ON, null included, is written back as inactive.
        vdd.setActive(circuit.getState() == ToggleState.ON);
        // The limit is narrowed to a short to fit the device value.
        vdd.setThreshold((short) circuit.getLimit());
        return vdd;
    }
}
