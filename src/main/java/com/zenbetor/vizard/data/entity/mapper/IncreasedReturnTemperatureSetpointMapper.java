/*
 * Wraps and unwraps the raised return temperature between IncreasedReturnTemperatureSetpointVdd
 * and RaisedReturnTemperature.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.IncreasedReturnTemperatureSetpointVdd;
import com.example.RaisedReturnTemperature;
import org.mapstruct.Mapper;

/**
 * The raised return temperature: IncreasedReturnTemperatureSetpointVdd and RaisedReturnTemperature.
 */
@Mapper
public interface IncreasedReturnTemperatureSetpointMapper {

    default RaisedReturnTemperature transform(IncreasedReturnTemperatureSetpointVdd vdd) {
        return new RaisedReturnTemperature(vdd.getTemperature());
    }

    default IncreasedReturnTemperatureSetpointVdd transform(RaisedReturnTemperature temperature) {
        IncreasedReturnTemperatureSetpointVdd vdd = new IncreasedReturnTemperatureSetpointVdd();
        // The value is narrowed to short, so it must lie within -32768 to 32767 to reach the
        // device unchanged; a setpoint of 55 stays 55.
        vdd.setTemperature((short) temperature.getValue());
        return vdd;
    }
}
