/*
 * Converts the building type in both directions by taking a constant's name and looking it up in
 * the other enum.
 */
package com.zenbetor.vizard.data.entity.mapper;

import com.example.BuildingType;
import com.example.BuildingTypeVdd;
import org.mapstruct.Mapper;

/**
 * The building type: BuildingTypeVdd and BuildingType (constants of the same name).
 */
@Mapper
public interface BuildingTypeMapper {

    default BuildingType transform(BuildingTypeVdd vdd) {
        // Enum.valueOf throws IllegalArgumentException if the other enum has no constant of that
        // exact name.
        return BuildingType.valueOf(vdd.getBuildingType().name());
    }

    default BuildingTypeVdd transform(BuildingType buildingType) {
        BuildingTypeVdd vdd = new BuildingTypeVdd();
        vdd.setBuildingType(BuildingTypeVdd.Type.valueOf(buildingType.name()));
        return vdd;
    }
}
