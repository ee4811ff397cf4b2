package com.example

import com.zenbetor.vicommunication.util.Struct

/**
 * Five matrix lines, each a list of bit sets. An enum constant's ordinal is its documented bit
 * position, and each set is built with a size of 16.
 */
@Feature(FeatureId.HYDRAULIC_MATRIX_CONFIGURATION)
class HydraulicMatrixConfiguration : BaseStruct() {

    /**
     * Hydraulic Matrix Line.
     */
    val hydraulicTypes by MemberList8(
            16,
            BitEnumSet(
                    HydraulicType.values(),
                    HydraulicType::class.java,
                    16))

    /**
     * DhwCylinder Matrix Line.
     */
    val dhwCylinderTypes by MemberList8(
            6,
            BitEnumSet(
                    DhwCylinderType.values(),
                    DhwCylinderType::class.java,
                    16))

    /**
     * Hydraulic Separator Matrix Line.
     */
    val hydraulicSeparatorTypes by MemberList8(
            2,
            BitEnumSet(
                    HydraulicSeparatorType.values(),
                    HydraulicSeparatorType::class.java,
                    16))

    /**
     * Heating Circuit Matrix Line.
     */
    val heatingCircuitTypes by MemberList8(
            16,
            BitEnumSet(
                    HeatingCircuitType.values(),
                    HeatingCircuitType::class.java,
                    16))

    /**
     * Solar Circuit Matrix Line.
     */
    val solarCircuitTypes by MemberList8(
            6,
            BitEnumSet(
                    SolarCircuitType.values(),
                    SolarCircuitType::class.java,
                    16))

    /**
     * Describes which heat generator electronics are connected.
     * Eg Connection to Hybrid heat generator and extension types.
     */
    enum class HydraulicType {
        // The ordinal must equal the bit position in the trailing comment. Add new constants only
        // at the end, and never reorder or remove any, or stored sets will decode to the wrong
        // types.
        NOTHING                           /* Bitpos 0 */,
        HEATING_WITHOUT_PUMP              /* Bitpos 1: Central heating without pump. */,
        HEATING_WITH_PUMP                 /* Bitpos 2: Central heating with pump. */,
        HEATING_WITH_PUMP_DHW_WITH_PUMP   /* Bitpos 3: Central heating with pump,
										DHW cylinder with pump. */,
        HEATING_AND_DHW_ONE_PUMP          /* Bitpos 4: Central heating and DHW pump together. */,
        DHW_WITH_PUMP                     /* Bitpos 5: DHW with pump.  */;
    }

    /**
     * Selection e.g. for hot water tank & check valve / circulation pump.
     */
    enum class DhwCylinderType {
        /**
         * This enum already fills positions 0 to 15, all 16 that its BitEnumSet is sized for.
         * Another constant would need a larger size there.
         */
        NOTHING                                                   /* Bitpos 0 */,
        DHW_WITH_SENSOR                                           /* Bitpos 1: DHW cylinder with a T3 sensor. */,
        DHW_WITH_TWO_SENSORS                                      /* Bitpos 2: DHW cylinder with T3 and T5 */,
        DHW_SHIFT_LOAD_CYLINDER_TWO_SENSORS                       /* Bitpos 3: Shift load cylinder with T3 and T5. */,
        CIRCULATION_PUMP_ONLY                                     /* Bitpos 4: Circulation pump without temperature
										sensor in pump. */,
        DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP             /* Bitpos 5: DHW cylinder with sensor \
										and circulation pump.*/,
        DHW_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP        /* Bitpos 6: DHW cylinder with T3 and T5
										and a circulation pump. */,
        DHW_SHIFT_LOAD_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP /* Bitpos 7: Shift load cylinder with T3 \
										and T5 and a circulation pump. */,
        DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR                       /* Bitpos 8: Shift load cylinder with a T3 sensor.*/,
        DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP  /* Bitpos 9: Shift load cylinder with T3 and a
										circulation pump. */,
        DHW_HEATER_INSTANTANEOUS_WITH_COMFORT_FUNCTION            /* Bitpos 10: DHW heater instantaneous
										with comfort function. */,
        DHW_CYLINDER_WITH_SWITCHED_INPUT                          /* Bitpos 11: DHW cylinder with bivalent
										switched input. */,
        DHW_WITH_SWITCHED_INPUT_AND_CIRCULATION_PUMP              /* Bitpos 12: DHW cylinder with bivalent
										switched input and a circulation pump. */,
        DHW_CYLINDER_SENSOR_E_HEATER                              /* Bitpos 13: DHW with T3 and e-heater. */,
        DHW_CYLINDER_TWO_SENSOR_E_HEATER                          /* Bitpos 14: DHW with T3, T4 and e-heater. */,
        DHW_CYLINDER_WITHOUT_SENSOR                               /* Bitpos 15: DHW cylinder without sensor. */ ;
    }

    /**
     * Selection e.g. for hydraulic separator
     */
    enum class HydraulicSeparatorType {
        /**
         * Ordinal equals bit position. The 13 constants use bits 0 to 12, which leaves bits 13 to
         * 15 free for new entries added at the end.
         */
        NOTHING                                                   /* Bitpos 0 */,
        ONLY_HEATING                                              /* Bitpos 1:
										Only central heating from the V1 side. */,
        DHW_CYLINDER_IN_FRONT_OF_SEPARATOR                        /* Bitpos 2:
										DHW cylinder is in front of the hydraulic separator. */,
        DHW_CYLINDER_BEHIND_OF_SEPARATOR                          /* Bitpos 3:
										DHW cylinder is behind the hydraulic separator. */,
        BUFFER_ONLY_HEATING                                       /* Bitpos 4:
										Buffer only central heating from the V1 side. */,
        BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR                 /* Bitpos 5:
										Buffer, DHW cylinder in front of the hydraulic separator. */,
        BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR                   /* Bitpos 6:
										Buffer, DHW cylinder behind the hydraulic separator. */,
        /**
         * Per the comments on this and the following constants, they serve cascading setups. They
         * stay in place because removing one would shift every later bit.
         */
        ONLY_HEATING_WITH_OUT_SENSOR                              /* Bitpos 7:
										This value should not be selectable, is for additional configuration
										when cascading. */,
        DOMESTIC_HOT_WATER_CYLINDER_IN_FRONT_OF_SEPARATOR_WITHOUT_SENSOR /* Bitpos 8:
										DHW cylinder in front of the separator, but without T4 sensor.
										Is used when the cascading expansion of electronics is connected and
										no GFA is present. Generally this should not be possible in
										hydraulic schemes. */,
        DOMESTIC_HOT_WATER_CYLINDER_BEHIND_OF_SEPARATOR_WITH_OUT_SENSOR /*Bit pos 9:
										DHW tank behind the separator, but without T4 sensor.
										Is used when the cascading expansion of electronics is connected but
										no GFA is present. Generally this should not be possible in
										hydraulic schemes. */,
        BUFFER_ONLY_HEATING_WITHOUT_SENSOR                        /* Bitpos 10:
										Buffer separator, only central heating, but without T4 sensor.
										Is used when the cascading expansion of electronics is connected and
										no GFA is present. Generally this should not be possible in
										hydraulic schemes. */,
        BUFFER_DOMESTIC_HOT_WATER_CYLINDER_IN_FRONT_OF_SEPARATOR_WITHOUT_SENSOR /*Bitpos 11:
										Pufferseparator, DHW in front of the separator, but without T4 sensor.
										Is used when the cascading expansion of electronics is connected but
										no GFA is present. Generally this should not be possible in
										hydraulic schemes. */,
        BUFFER_DOMESTIC_HOT_WATER_CYLINDER_BEHIND_SEPARATOR_WITHOUT_SENSOR /* Bitpos 12:
										Buffer tank, DHW behind the tank, but without T4 sensor.
										Is used when the cascading expansion of electronics is connected but
										no GFA is present. Generally this should not be possible in
										hydraulic schemes.*/;
    }

    /**
     * Describes the electronics of the heating circuits.
     */
    enum class HeatingCircuitType {
        /**
         * Ordinal equals bit position. The 12 constants use bits 0 to 11, so bits 12 to 15 remain
         * within the size of 16.
         */
        NOTHING                                         /* Bitpos 0 */,
        DIRECT_CIRCUIT                                  /* Bitpos 1: Direct circuit. */,
        MIXED_CIRCUIT_WITHOUT_PUMP                      /* Bitpos 2: Mixed circuit without HC pump. */,
        MIXED_CIRCUIT_WITH_PUMP                         /* Bitpos 3: Mixed circuit with HC pump. */,
        MIXER_CIRCUIT_SWIMMING_POOL                     /* Bitpos 4: Mixer circuit for swimming pool. */,
        DIRECT_CIRCUIT_WITH_ZONE_SUPPORT                /* Bitpos 5: Direct circuit with zone operating electronics. */,
        MIXED_CIRCUIT_WITH_ZONE_SUPPORT                 /* Bitpos 6: Mixed circuit with zone operating electronics. */,
        /**
         * From here on the values are heat-pump specific. They sit after the older circuit types
         * so the earlier bit positions stay unchanged.
         */
        THERMOSTAT_TERMINAL_CIRCUIT                     /* Bit position 7: For heat pumps,
										thermostat terminal function for heating and cooling mode. */,
        DIRECT_CIRCUIT_COOLING                          /* Bit position 8:  For heat pumps, cooling mode */,
        DIRECT_CIRCUIT_HEATING_COOLING                  /* Bit position 9: For heat pumps,
										heating and cooling mode */,
        MIXED_CIRCUIT_WITH_PUMP_COOLING                 /* Bit position 10: For heat pumps,
										mixed circuit with 3-way motorized valve and pump, cooling mode */,
        MIXED_CIRCUIT_WITH_PUMP_HEATING_COOLING         /* Bit position 11: For heat pumps,
										mixed circuit with 3-way motorized valve and pump,
										heating and cooling mode */;
    }

    /**
     * Describes the electronics of the solar circuit.
     */
    enum class SolarCircuitType {
        /**
         * Ordinal equals bit position. The six constants use bits 0 to 5, so SOLAR_DHW is value 2
         * and ALTERNATING_CHARGE is value 32.
         */
        NOTHING                    /* Bitpos 0 */,
        SOLAR_DHW                  /* Bitpos 1: Solar DHW. */,
        SOLAR_CENTRAL_HEATING      /* Bitpos 2: Solar central heating. */,
        SOLAR_CENTRAL_HEATING_AND_DHW /* Bitpos 3: Solar central heating and DHW. */,
        SOLAR_THERMOSTATIC_FUNCTION   /* Bitpos 4: Solar thermostatic function. */,
        ALTERNATING_CHARGE            /* Bitpos 5: Alternating load. */;
    }
}
