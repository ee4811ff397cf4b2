/*
 * Moves the altitude between ThermalSettings and a communication parameter's value; each direction
 * builds a new object and sets only that one field.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.HmuCommunicationParameter;
import com.example.ThermalSettings;
import org.mapstruct.Mapper;

/**
 * The installation site's details from release 04.21 on: ThermalSettings and HmuCommunicationParameter
 * (the altitude).
 */
@Mapper
public interface ObjectDetails0421Mapper {
    default HmuCommunicationParameter transform(ThermalSettings settings) {
        HmuCommunicationParameter parameter = new HmuCommunicationParameter();
        parameter.setValue(settings.getAltitude());
        return parameter;
    }

    /**
     * Every other field of the new ThermalSettings stays at its default.
     */
    default ThermalSettings transform(HmuCommunicationParameter parameter) {
        ThermalSettings settings = new ThermalSettings();
        settings.setAltitude(parameter.getValue());
        return settings;
    }
}
