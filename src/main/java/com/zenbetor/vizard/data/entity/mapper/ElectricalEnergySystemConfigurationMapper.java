/*
 * Converts the energy system's configuration in both directions, with MapStruct generating the
 * bodies.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.ElectricalEnergySystemConfigurationVdd;
import com.example.InverterConfiguration;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;
import org.mapstruct.MappingConstants;
import org.mapstruct.ValueMapping;

/**
 * The energy system's configuration: the device's NOTHING is no value in the app.
 */
@Mapper
public interface ElectricalEnergySystemConfigurationMapper {
    /**
     * systemType pairs with applicationType and inverterType with inverterMode. Their enum values
     * go through the value methods below.
     */
    @Mapping(source = "systemType", target = "applicationType")
    @Mapping(source = "inverterType", target = "inverterMode")
    InverterConfiguration transform(ElectricalEnergySystemConfigurationVdd vdd);

    /**
     * Reverses the two field pairs above.
     */
    @InheritInverseConfiguration
    ElectricalEnergySystemConfigurationVdd transform(InverterConfiguration configuration);

    /**
     * The other constants map by name; NOTHING has no app constant and is read as null.
     */
    @ValueMapping(source = "NOTHING", target = MappingConstants.NULL)
    InverterConfiguration.ApplicationType toApplicationType(ElectricalEnergySystemConfigurationVdd.Configuration type);

    /**
     * A null application type is written as NOTHING, so NOTHING survives a read followed by a
     * write.
     */
    @ValueMapping(source = MappingConstants.NULL, target = "NOTHING")
    ElectricalEnergySystemConfigurationVdd.Configuration toConfiguration(InverterConfiguration.ApplicationType type);

    /**
     * Same rule as for the application type: NOTHING is read as null.
     */
    @ValueMapping(source = "NOTHING", target = MappingConstants.NULL)
    InverterConfiguration.InverterMode toInverterMode(ElectricalEnergySystemConfigurationVdd.Inverter type);

    /**
     * A null inverter mode is written as NOTHING.
     */
    @ValueMapping(source = MappingConstants.NULL, target = "NOTHING")
    ElectricalEnergySystemConfigurationVdd.Inverter toInverter(InverterConfiguration.InverterMode mode);
}
