/*
 * Feature struct for the building type, exposing a single profile read and written through an
 * Enum8 delegate over the Type values.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

@Feature(FeatureId.BUILDING_TYPE)
class BuildingTypeVdd : BaseStruct() {

    /**
     * Defines the building type profiles.
     */
    enum class Type {
        ONE_FAMILY,
        MULTI_FAMILY_ONLY_HEATING,
        MULTI_FAMILY_HEATING_DOMESTIC_HOT_WATER,
        TOWN_HOUSE
    }

    var buildingType: Type by Enum8(Type.values())
}
