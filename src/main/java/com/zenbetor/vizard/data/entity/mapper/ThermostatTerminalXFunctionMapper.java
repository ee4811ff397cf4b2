/*
 * Converts a terminal's function in both directions by first creating the target with the source's
 * index and then letting an abstract fill method copy the remaining fields into it.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.HeatingCircuitSetting;
import com.example.ThermostatTerminalFunction;

/**
 * A thermostat terminal's function: ThermostatTerminalFunction (device value, one per terminal)
 * and HeatingCircuitSetting of the same index.
 */
public abstract class ThermostatTerminalXFunctionMapper {
    /**
     * In both fill methods the target comes first and the source second.
     */
    public abstract void fillStruct(ThermostatTerminalFunction thermostatTerminalXFunction, HeatingCircuitSetting heatingCircuitSetting);

    public abstract void fillEntity(HeatingCircuitSetting heatingCircuitSetting, ThermostatTerminalFunction thermostatTerminalFunction);

    public HeatingCircuitSetting transform(ThermostatTerminalFunction function) {
        HeatingCircuitSetting setting = new HeatingCircuitSetting(function.getIndex());
        // fillEntity works on an object that already carries the index.
        fillEntity(setting, function);
        return setting;
    }

    public ThermostatTerminalFunction transform(HeatingCircuitSetting setting) {
        ThermostatTerminalFunction function = new ThermostatTerminalFunction(setting.getIndex());
        fillStruct(function, setting);
        return function;
    }
}
