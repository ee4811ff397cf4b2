/*
 * Converts a digital input's configuration between GenericDigitalInputConfigurationVdd and
 * DigitalInput, carrying the input's index and its function.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.DigitalInput;
import com.example.GenericDigitalInputConfigurationVdd;
import org.mapstruct.Mapper;

/**
 * A digital input's function: GenericDigitalInputConfigurationVdd and DigitalInput.
 */
@Mapper
public interface GenericDigitalInputConfigurationMapper {

    default DigitalInput map(GenericDigitalInputConfigurationVdd vdd) {
        return new DigitalInput(vdd.getFunction(), vdd.getIndex());
    }

    default GenericDigitalInputConfigurationVdd map(DigitalInput input) {
        // The index goes into the constructor, and the function, held as DigitalInput's
        // configuration, is set afterwards.
        GenericDigitalInputConfigurationVdd vdd = new GenericDigitalInputConfigurationVdd(input.getIndex());
        vdd.setFunction(input.getConfiguration());
        return vdd;
    }
}
