/*
 * Moves the altitude between the object details device value and a communication parameter's
 * value; each direction builds a fresh object and sets only that field.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.HmuCommunicationParameter;
import com.example.ObjectDetailsVdd;
import org.mapstruct.Mapper;

/**
 * The installation site's details: ObjectDetailsVdd and HmuCommunicationParameter (the altitude).
 */
@Mapper
public interface ObjectDetailsMapper {

    default HmuCommunicationParameter transform(ObjectDetailsVdd vdd) {
        HmuCommunicationParameter parameter = new HmuCommunicationParameter();
        parameter.setValue(vdd.getAltitude());
        return parameter;
    }

    /**
     * Fields of ObjectDetailsVdd other than the altitude keep their defaults.
     */
    default ObjectDetailsVdd transform(HmuCommunicationParameter parameter) {
        ObjectDetailsVdd vdd = new ObjectDetailsVdd();
        vdd.setAltitude(parameter.getValue());
        return vdd;
    }
}
