/*
 * Moves the thermostat terminal function between a HeatingCircuitSetting entity and a
 * ThermostatTerminalFunction struct, mutating an existing target instead of creating one.
 * fillStruct and fillEntity both take the target first and the source second. A null source
 * returns without touching the target, while the target itself is used unchecked and must be
 * non-null. The value passes through toStructFunction or toEntityFunction, which match the three
 * constants by name.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.HeatingCircuitSetting;
import com.example.ThermostatSetting;
import com.example.ThermostatTerminalFunction;

public class ThermostatTerminalXFunctionMapperImpl extends ThermostatTerminalXFunctionMapper {

    @Override
    public void fillStruct(ThermostatTerminalFunction thermostatTerminalXFunction, HeatingCircuitSetting heatingCircuitSetting) {
        if (heatingCircuitSetting == null) {
            return;
        }

        // A source whose thermostat setting is null writes null into the struct's value,
        // overwriting any earlier value.
        thermostatTerminalXFunction.setValue(toStructFunction(heatingCircuitSetting.getThermostatSetting()));
    }

    @Override
    public void fillEntity(HeatingCircuitSetting heatingCircuitSetting, ThermostatTerminalFunction thermostatTerminalFunction) {
        if (thermostatTerminalFunction == null) {
            return;
        }

        // Likewise, a null struct value clears the entity's thermostat setting.
        heatingCircuitSetting.setThermostatSetting(toEntityFunction(thermostatTerminalFunction.getValue()));
    }

    public ThermostatTerminalFunction.ThermostatTerminalFunctionType toStructFunction(ThermostatSetting thermostatSetting) {
        if (thermostatSetting == null) {
            return null;
        }

        ThermostatTerminalFunction.ThermostatTerminalFunctionType thermostatTerminalFunctionType;

        switch (thermostatSetting) {
            case UNUSED:
                thermostatTerminalFunctionType = ThermostatTerminalFunction.ThermostatTerminalFunctionType.UNUSED;
                break;
            case THERMOSTAT:
                thermostatTerminalFunctionType = ThermostatTerminalFunction.ThermostatTerminalFunctionType.THERMOSTAT;
                break;
            case SAFETY_INPUT:
                thermostatTerminalFunctionType = ThermostatTerminalFunction.ThermostatTerminalFunctionType.SAFETY_INPUT;
                break;
            // A ThermostatSetting constant without a case throws before setValue is reached, so
            // the target keeps its old value.
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + thermostatSetting);
        }

        return thermostatTerminalFunctionType;
    }

    public ThermostatSetting toEntityFunction(ThermostatTerminalFunction.ThermostatTerminalFunctionType thermostatTerminalFunctionType) {
        if (thermostatTerminalFunctionType == null) {
            return null;
        }

        ThermostatSetting thermostatSetting;

        switch (thermostatTerminalFunctionType) {
            case UNUSED:
                thermostatSetting = ThermostatSetting.UNUSED;
                break;
            case THERMOSTAT:
                thermostatSetting = ThermostatSetting.THERMOSTAT;
                break;
            case SAFETY_INPUT:
                thermostatSetting = ThermostatSetting.SAFETY_INPUT;
                break;
            default:
                throw new IllegalArgumentException("Unexpected enum constant: " + thermostatTerminalFunctionType);
        }

        return thermostatSetting;
    }
}
