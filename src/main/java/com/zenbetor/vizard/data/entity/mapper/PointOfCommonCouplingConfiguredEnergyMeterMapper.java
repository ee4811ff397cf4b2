package com.zenbetor.vizard.data.entity.mapper;

import com.example.EmcuCommunicationParameter;
import com.example.PointOfCommonCouplingConfiguredEnergyMeterVdd;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * The energy meter at the point of common coupling: bus address and bus.
 */
@Mapper
public interface PointOfCommonCouplingConfiguredEnergyMeterMapper {
    @Mapping(source = "busType.type", target = "busType")
    EmcuCommunicationParameter transform(PointOfCommonCouplingConfiguredEnergyMeterVdd vdd);

    @InheritInverseConfiguration
    PointOfCommonCouplingConfiguredEnergyMeterVdd transform(EmcuCommunicationParameter parameter);
}
