/*
 * Holds a hydraulic layout as five lists of enum slots, filled by Gson from short JSON keys, and
 * derives device-dependent options from them. Circuit ids are positions in centralHeatingCircuits,
 * so getCircuitIds and getZoneSupportCircuitIds filter by index, and getAvailableCircuitIds
 * subtracts the second from the first. Several checks read only the last entry of dhwCylinders or
 * heatEngines and branch on whether the device type is in one fixed set of five types. All five
 * lists must be assigned before any method runs.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is lateinit, so if deserialization leaves a list unassigned, reading it throws
 * UninitializedPropertyAccessException.
 */
class HydraulicSystemConfig2 : Serializable {

    /**
     * Gson writes enums by constant name, and Java serialization stores them by name as well, so
     * renaming a constant in the enums below changes stored and transmitted data.
     */
    @SerializedName("he")
    lateinit var heatEngines: List<HeatEngineType>

    @SerializedName("dc")
    lateinit var dhwCylinders: List<DhwCylinderType>

    @SerializedName("hs")
    lateinit var hydraulicSeparators: List<HydraulicSeparatorType>

    @SerializedName("hc")
    lateinit var centralHeatingCircuits: List<CentralHeatingCircuitType>

    @SerializedName("sc")
    lateinit var solarCircuits: List<SolarCircuitType>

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

    enum class HydraulicSeparatorType {
        NOTHING,
        ONLY_HEATING,
        DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
        DHW_CYLINDER_BEHIND_OF_SEPARATOR,
        BUFFER_ONLY_HEATING,
        BUFFER_DHW_CYLINDER_IN_FRONT_OF_SEPARATOR,
        BUFFER_DHW_CYLINDER_BEHIND_OF_SEPARATOR,
        ONLY_HEATING_WITH_OUT_SENSOR,
        DOMESTIC_HOT_WATER_CYLINDER_IN_FRONT_OF_SEPARATOR_WITHOUT_SENSOR,
        DOMESTIC_HOT_WATER_CYLINDER_BEHIND_OF_SEPARATOR_WITH_OUT_SENSOR,
        BUFFER_ONLY_HEATING_WITHOUT_SENSOR,
        BUFFER_DOMESTIC_HOT_WATER_CYLINDER_IN_FRONT_OF_SEPARATOR_WITHOUT_SENSOR,
        BUFFER_DOMESTIC_HOT_WATER_CYLINDER_BEHIND_SEPARATOR_WITHOUT_SENSOR,
    }

    /**
     * NOTHING marks an empty slot, and because ids are list indices, slots keep their positions
     * instead of being removed.
     */
    enum class CentralHeatingCircuitType {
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
        MIXED_CIRCUIT_WITH_PUMP_HEATING_COOLING
    }

    enum class SolarCircuitType {
        NOTHING,
        SOLAR_DHW,
        SOLAR_CENTRAL_HEATING,
        SOLAR_CENTRAL_HEATING_AND_DHW,
        SOLAR_THERMOSTATIC_FUNCTION,
        ALTERNATING_CHARGE
    }

    // Original positions of the configured circuits within the device's circuit limit
    fun getCircuitIds(deviceType: DeviceType2) =
        centralHeatingCircuits
            .withIndex()
            .filter {
                // The limit filter runs before NOTHING is dropped, so indices stay original
                // positions. Example: [DIRECT_CIRCUIT, NOTHING, MIXED_CIRCUIT_WITH_PUMP] with a
                // limit of 2 keeps 0 and 1, then drops 1, giving [0]. getMaxCircuitCount is called
                // again for each element.
                it.index < (getMaxCircuitCount(deviceType, centralHeatingCircuits))
            }
            .filter { it.value != CentralHeatingCircuitType.NOTHING }
            .map {
                it.index
            }

    /**
     * Builds a fixed-order list of up to five functions and drops the nulls, so order is
     * preserved. Example: for VITODENS_100_NORTH_AMERICA without a circulation-pump cylinder, only
     * CALL_FOR_HEAT remains.
     */
    fun getSupportedFunctions(deviceType: DeviceType2) =
        listOf(
            if (deviceType != DeviceType2.VITODENS_100_NORTH_AMERICA) {
                DigitalInput.DigitalInputFunction.NO_FUNCTION
            } else {
                null
            },
            if (hasDhwCylinderWithCirculationPump(deviceType)) {
                DigitalInput.DigitalInputFunction.EXTERNAL_DEMAND_CIRCULATION_PUMP
            } else {
                null
            },
            if (deviceType != DeviceType2.VITODENS_100_NORTH_AMERICA) {
                DigitalInput.DigitalInputFunction.EXTERNAL_HEAT_DEMAND
            } else {
                null
            },
            if (deviceType != DeviceType2.VITODENS_100_NORTH_AMERICA) {
                DigitalInput.DigitalInputFunction.EXTERNAL_LOCKED
            } else {
                null
            },
            if (setOf(
                    DeviceType2.VITODENS_100_NORTH_AMERICA,
                    DeviceType2.VITODENS_200_NORTH_AMERICA,
                    DeviceType2.VITOCROSSAL_200_SINGLE,
                    DeviceType2.VITOCROSSAL_200_DOUBLE,
                    DeviceType2.VITOCROSSAL_200_TRIPLE
                ).contains(deviceType)
            ) {
                DigitalInput.DigitalInputFunction.CALL_FOR_HEAT
            } else {
                null
            }
        ).filterNotNull()

    /**
     * List minus list removes every occurrence and keeps order. Example: ids [0, 1, 2] minus zone
     * ids [1] gives [0, 2]. Zone ids outside the circuit limit are simply not present to remove.
     */
    fun getAvailableCircuitIds(deviceType: DeviceType2) =
        (getCircuitIds(deviceType) - getZoneSupportCircuitIds()).toList()

    /**
     * getOrNull(0) makes an empty heatEngines list yield REGULAR instead of throwing.
     */
    fun getOperationMode(deviceType: DeviceType2) =
        if (deviceType == DeviceType2.VITODENS_050 &&
            heatEngines.getOrNull(0) == HeatEngineType.HEATING_WITHOUT_PUMP
        ) {
            HeatingType.HEAT_ONLY
        } else {
            HeatingType.REGULAR
        }

    /**
     * Unlike getCircuitIds, this applies no device circuit limit, so it can return indices beyond
     * that limit.
     */
    fun getZoneSupportCircuitIds() =
        centralHeatingCircuits
            .withIndex()
            .filter {
                it.value == CentralHeatingCircuitType.DIRECT_CIRCUIT_WITH_ZONE_SUPPORT ||
                    it.value == CentralHeatingCircuitType.MIXED_CIRCUIT_WITH_ZONE_SUPPORT
            }
            .map {
                it.index
            }

    /**
     * Only the last cylinder entry is checked. The five listed types also accept
     * DHW_WITH_SWITCHED_INPUT_AND_CIRCULATION_PUMP, while other types accept four constants. An
     * empty list throws.
     */
    fun hasDhwCylinderWithCirculationPump(deviceType: DeviceType2) =
        when (deviceType) {
            DeviceType2.VITODENS_100_NORTH_AMERICA,
            DeviceType2.VITODENS_200_NORTH_AMERICA,
            DeviceType2.VITOCROSSAL_200_SINGLE,
            DeviceType2.VITOCROSSAL_200_DOUBLE,
            DeviceType2.VITOCROSSAL_200_TRIPLE ->
                setOf(
                    DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                    DhwCylinderType.DHW_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                    DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                    DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                    DhwCylinderType.DHW_WITH_SWITCHED_INPUT_AND_CIRCULATION_PUMP
                ).contains(dhwCylinders.last())
            else ->
                setOf(
                    DhwCylinderType.DHW_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                    DhwCylinderType.DHW_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP,
                    DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_SENSOR_AND_CIRCULATION_PUMP,
                    DhwCylinderType.DHW_SHIFT_LOAD_CYLINDER_WITH_TWO_SENSORS_AND_CIRCULATION_PUMP
                ).contains(dhwCylinders.last())
        }

    /**
     * Returns true when the last cylinder entry is something other than NOTHING. For the five
     * listed types, DHW_CYLINDER_WITH_SWITCHED_INPUT also yields false.
     */
    fun hasNoDhwCylinder(deviceType: DeviceType2): Boolean {
        return when (deviceType) {
            DeviceType2.VITODENS_100_NORTH_AMERICA,
            DeviceType2.VITODENS_200_NORTH_AMERICA,
            DeviceType2.VITOCROSSAL_200_SINGLE,
            DeviceType2.VITOCROSSAL_200_DOUBLE,
            DeviceType2.VITOCROSSAL_200_TRIPLE ->
                !setOf(
                    DhwCylinderType.NOTHING,
                    DhwCylinderType.DHW_CYLINDER_WITH_SWITCHED_INPUT
                ).contains(dhwCylinders.last())
            else -> return dhwCylinders.last() != DhwCylinderType.NOTHING
        }
    }

    /**
     * True only for the five listed types, and only when the last cylinder is the switched-input
     * variant with a circulation pump.
     */
    fun hasDhwWithSwitchedInputAndPump(deviceType: DeviceType2): Boolean {
        return when (deviceType) {
            DeviceType2.VITODENS_100_NORTH_AMERICA,
            DeviceType2.VITODENS_200_NORTH_AMERICA,
            DeviceType2.VITOCROSSAL_200_SINGLE,
            DeviceType2.VITOCROSSAL_200_DOUBLE,
            DeviceType2.VITOCROSSAL_200_TRIPLE -> dhwCylinders.last() ==
                DhwCylinderType.DHW_WITH_SWITCHED_INPUT_AND_CIRCULATION_PUMP

            else -> false
        }
    }

    fun isNotVitodens100(deviceType: DeviceType2): Boolean {
        return deviceType != DeviceType2.VITODENS_100_NORTH_AMERICA
    }

    /**
     * True unless exactly 1 or 4 circuits have zone support. Example: 0, 2 or 3 zone-support
     * circuits give true. The zone list is computed twice.
     */
    fun hasAdjustableCircuitCount(): Boolean {
        return getZoneSupportCircuitIds().count() != 1 && getZoneSupportCircuitIds().count() != 4
    }

    /**
     * The last heat engine must be one of the four two-pump four-way types. getOrNull(1) returns
     * null for a circuit list shorter than two, and null differs from NOTHING, so a single-circuit
     * list passes the second check.
     */
    fun hasFourWayDhwCombination(): Boolean {
        return setOf(
            HeatEngineType.HEATING_DHW_TWO_PUMP_FOUR_WAY_SPLIT,
            HeatEngineType.HEATING_DHW_TWO_PUMP_FOUR_WAY_MONO,
            HeatEngineType.HEATING_DHW_TWO_PUMP_FOUR_WAY_SPLIT_WO_HEATER,
            HeatEngineType.HEATING_DHW_TWO_PUMP_FOUR_WAY_MONO_WO_HEATER
        ).contains(heatEngines.last()) &&
            centralHeatingCircuits.getOrNull(1) != CentralHeatingCircuitType.NOTHING
    }
}
