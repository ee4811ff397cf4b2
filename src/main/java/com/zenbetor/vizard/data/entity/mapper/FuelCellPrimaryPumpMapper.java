/*
 * Converts the fuel cell primary pump's state between FuelCellPrimaryPumpVdd and ActuatorState:
 * active flag, target and current value, and error type.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ActuatorState;
import com.example.FuelCellPrimaryPumpVdd;
import org.mapstruct.Mapper;

/**
 * The fuel cell primary pump: FuelCellPrimaryPumpVdd and ActuatorState.
 */
@Mapper
public interface FuelCellPrimaryPumpMapper {

    default ActuatorState transform(FuelCellPrimaryPumpVdd vdd) {
        ActuatorState state = new ActuatorState();
        state.setActive(vdd.getActive());
        state.setTargetValue(vdd.getTargetValue());
        state.setCurrentValue(vdd.getCurrentValue());
        state.setErrorType(vdd.getErrorType());
        return state;
    }

    default FuelCellPrimaryPumpVdd transform(ActuatorState state) {
        FuelCellPrimaryPumpVdd vdd = new FuelCellPrimaryPumpVdd();
        vdd.setActive(state.getActive());
        // Target and current value are narrowed to short, so they must lie within -32768 to 32767
        // to arrive unchanged; 1200 stays 1200.
        vdd.setTargetValue((short) state.getTargetValue());
        vdd.setCurrentValue((short) state.getCurrentValue());
        // A null error type is not written.
        if (state.getErrorType() != null) {
            vdd.setErrorType(state.getErrorType());
        }
        return vdd;
    }
}
