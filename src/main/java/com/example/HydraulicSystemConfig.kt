/*
 * Describes a hydraulic layout as five lists of enum values, one per component kind. Each list is
 * read and written through a MemberList8 delegate, built from a number and an Enum8 over that
 * enum's values() array. The five nested enums supply those arrays. Because values() lists
 * constants in declaration order, each constant's ordinal is set by where it sits in its enum. The
 * class carries the HYDRAULIC_MATRIX feature annotation.
 */
package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * A class to represent the hydraulic system configuration.
 */
@Feature(FeatureId.HYDRAULIC_MATRIX)
class HydraulicSystemConfig : BaseStruct() {

    /**
     * The numbers passed to MemberList8 differ per list: 16 here and for heating circuits, 6 for
     * cylinders and solar circuits, and 2 for separators.
     */
    var heatEngines: List<HeatEngineType> by MemberList8(16, Enum8(HeatEngineType.values()))
    var dhwCylinders: List<DhwCylinderType> by MemberList8(6, Enum8(DhwCylinderType.values()))
    var hydraulicSeparators: List<HydraulicSeparatorType> by MemberList8(
        2,
        Enum8(HydraulicSeparatorType.values())
    )
    var centralHeatingCircuits: List<HeatingCircuitType> by MemberList8(16, Enum8(HeatingCircuitType.values()))
    var solarCircuits: List<SolarCircuitType> by MemberList8(6, Enum8(SolarCircuitType.values()))


    /**
     * Among these 17 constants, NOTHING has ordinal 0 and ICE_STORAGE has ordinal 16; inserting or
     * reordering a constant shifts the ordinal of every constant after it.
     */
    enum class HeatEngineType {
        NOTHING,
        HEATING_WITHOUT_PUMP,
        HEATING_WITH_PUMP,
        HEATING_WITH_PUMP_DHW_WITH_PUMP,
        HEATING_AND_DHW_ONE_PUMP,
        DHW_WITH_PUMP,
        HEATING_DHW_ONE_PUMP_FOUR_WAY_SPLIT,
        HEATING_DHW_TWO_PUMP_FOUR_WAY_SPLIT,
        HEATING_DHW_ONE_PUMP_FOUR_WAY_MONO,
        HEATING_DHW_TWO_PUMP_FOUR_WAY_MONO,
        HEATING_DHW_ONE_PUMP_FOUR_WAY_SPLIT_WO_HEATER,
        HEATING_DHW_TWO_PUMP_FOUR_WAY_SPLIT_WO_HEATER,
        HEATING_DHW_ONE_PUMP_FOUR_WAY_MONO_WO_HEATER,
        HEATING_DHW_TWO_PUMP_FOUR_WAY_MONO_WO_HEATER,
        HYBRID_HEATING_DHW_ONE_PUMP_FOUR_WAY_SPLIT,
        HYBRID_HEATING_DHW_ONE_PUMP_FOUR_WAY_MONO,
        ICE_STORAGE
    }

    /**
     * Sixteen constants with ordinals 0 to 15; the blank lines inside the list do not affect the
     * ordinals.
     */
    enum class DhwCylinderType {
        NOTHING,
        DHW_WITH_SENSOR,
        DHW_WITH_TWO_SENSORS,
        DHW_SHIFT_LOAD_CYLINDER_TWO_SENSORS,
        CIRCULATION_PUMP_ONLY,
        DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,

        DHW_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
        DHW_SHIFT_LOAD_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
        DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR,

        DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
        DHW_HEATER_INSTANTANEOUS_WITH_COMFORT_FUNCTION,

        DHW_CYLINDER_WITH_SWITCHED_INPUT,
        DHW_WITH_SWITCHED_INPUT_AND_CIRCULATION_PUMP,
        DHW_CYLINDER_SENSOR_E_HEATER,
        DHW_CYLINDER_TWO_SENSOR_E_HEATER,
        DHW_CYLINDER_WITHOUT_SENSOR
    }

    /**
     * Thirteen constants; the inline comments only mark groups, so BUFFER_ONLY_HEATING has ordinal
     * 4 and BUFFER_ONLY_HEATING_WITHOUT_SENSOR has ordinal 10.
     */
    enum class HydraulicSeparatorType {
        NOTHING,
        ONLY_HEATING,
        DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
        DHW_CYLINDER_BEHIND_OF_SEPARATOR,
        // Buffer
        BUFFER_ONLY_HEATING,
        BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
        BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR,

        ONLY_HEATING_WITH_OUT_SENSOR,
        DOMESTIC_HOT_WATER_CYLINDER_IN_FRONT_OF_SEPARATOR_WITHOUT_SENSOR,
        DOMESTIC_HOT_WATER_CYLINDER_BEHIND_OF_SEPARATOR_WITH_OUT_SENSOR,
        // Buffer with out sensor
        BUFFER_ONLY_HEATING_WITHOUT_SENSOR,
        BUFFER_DOMESTIC_HOT_WATER_CYLINDER_IN_FRONT_OF_SEPARATOR_WITHOUT_SENSOR,
        BUFFER_DOMESTIC_HOT_WATER_CYLINDER_BEHIND_SEPARATOR_WITHOUT_SENSOR
    }

    /**
     * Twelve constants with ordinals 0 to 11; Kotlin allows the trailing comma after the last one,
     * and it adds no constant.
     */
    enum class HeatingCircuitType {
        NOTHING,
        DIRECT_CIRCUIT,
        MIXED_CIRCUIT_WITHOUT_PUMP,
        MIXED_CIRCUIT_WITH_PUMP,
        MIXER_CIRCUIT_SWIMMING_POOL,
        DIRECT_CIRCUIT_WITH_ZONE_SUPPORT,
        MIXED_CIRCUIT_WITH_ZONE_SUPPORT,
        THERMOSTAT_TERMINAL_CIRCUIT,

        DIRECT_CIRCUIT_COOLING,
        DIRECT_CIRCUIT_HEATING_COOLING,
        MIXED_CIRCUIT_WITH_PUMP_COOLING,
        MIXED_CIRCUIT_WITH_PUMP_HEATING_COOLING,
    }

    enum class SolarCircuitType {
        NOTHING,
        SOLAR_DHW,
        SOLAR_CENTRAL_HEATING,
        SOLAR_CENTRAL_HEATING_AND_DHW,
        SOLAR_THERMOSTATIC_FUNCTION,
        ALTERNATING_CHARGE
    }
}
