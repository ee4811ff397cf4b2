package com.zenbetor.vizard.data.entity.mapper;

import com.zenbetor.vicommunication.structures.BusIdentificationStruct;
import org.mapstruct.Mapper;

/** The telemetry control unit's identification as its software version. */
@Mapper
public interface DeviceTcuMapper {
    default String transform(BusIdentificationStruct busIdentification) {
        return busIdentification.getSoftwareVersion().toString();
    }
}
