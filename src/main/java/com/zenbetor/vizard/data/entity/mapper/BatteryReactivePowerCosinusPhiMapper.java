/*
 * MapStruct mapper between the device's cos phi(P) parameters and the app's power point settings.
 * Both directions are generated from one list of renames.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.BatteryReactivePowerCosinusPhiParams;
import com.example.PowerPointSettings;
import org.mapstruct.InheritInverseConfiguration;
import org.mapstruct.Mapper;
import org.mapstruct.Mapping;

/**
 * The cos phi characteristic cos phi(P): three support points of power ratio, cos phi and excitation.
 */
@Mapper
public interface BatteryReactivePowerCosinusPhiMapper {
    /**
     * All nine values are renamed explicitly because no source and target names match. For
     * example, cosPhiPointOfSuppoTwo goes to cosPhiTwo, and the excitation type goes to the
     * energyType fields.
     */
    @Mapping(source = "powerRatioPointOfSuppoOne", target = "powerRatioOne")
    @Mapping(source = "cosPhiPointOfSuppoOne", target = "cosPhiOne")
    @Mapping(source = "typeOfExcitPointOfSuppoOne", target = "energyTypeOne")
    @Mapping(source = "powerRatioPointOfSuppoTwo", target = "powerRatioTwo")
    @Mapping(source = "cosPhiPointOfSuppoTwo", target = "cosPhiTwo")
    @Mapping(source = "typeOfExcitPointOfSuppoTwo", target = "energyTypeTwo")
    @Mapping(source = "powerRatioPointOfSuppoThree", target = "powerRatioThree")
    @Mapping(source = "cosPhiPointOfSuppoThree", target = "cosPhiThree")
    @Mapping(source = "typeOfExcitPointOfSuppoThree", target = "energyTypeThree")
    PowerPointSettings transform(BatteryReactivePowerCosinusPhiParams vdd);

    @InheritInverseConfiguration
    BatteryReactivePowerCosinusPhiParams transform(PowerPointSettings settings);
}
