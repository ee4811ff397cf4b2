/*
 * Holds the selected hydraulic component kinds as one set per index, serialized with short Gson
 * keys, and works out which heating circuit indices a user may select. filterSelectableIndices
 * first builds candidate indices from the device: either the indices of non-empty heating circuit
 * sets, or 0 until the device's circuit count. It then drops every index but 0 when the regulation
 * mode uses an external thermostat.
 */
package com.example

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/***
 * Selected hydraulic components, each kind stored as a list of sets, one set per index.
 * */
class ComponentSelection : Serializable {

    /**
     * These short keys are the stored JSON names, so changing them stops Gson from reading data
     * written with the old keys, while renaming the Kotlin properties does not.
     */
    @SerializedName("ht")
    var heatingTypeSets: List<Set<HydraulicSystemConfig2.HeatEngineType>> = listOf()

    @SerializedName("dct")
    var dhwConfigSets: List<Set<HydraulicSystemConfig2.DhwCylinderType>> = listOf()

    @SerializedName("hst")
    var hotStorageSets: List<Set<HydraulicSystemConfig2.HydraulicSeparatorType>> = listOf()

    @SerializedName("hct")
    var heatingCircuitSets: List<Set<HydraulicSystemConfig2.CentralHeatingCircuitType>> = listOf()

    @SerializedName("sct")
    var solarConfigSets: List<Set<HydraulicSystemConfig2.SolarCircuitType>> = listOf()

    companion object {
        fun filterSelectableIndices(
            componentSelection: ComponentSelection?,
            device: DeviceRelease,
            regulationMode: RegulationMode?
        ): List<Int> {
            fun getValidCircuitIndices(): Iterable<Int> {
                // True for an empty set too, because all on an empty collection is true; a null
                // set gives false through the == true check.
                fun Set<HydraulicSystemConfig2.CentralHeatingCircuitType>?.isJustOneNothing() =
                    this?.all { it == HydraulicSystemConfig2.CentralHeatingCircuitType.NOTHING } == true

                // no index is selectable on this device when the last circuit set only holds NOTHING
                if (device.deviceType == DeviceType2.VITODENS_100_NORTH_AMERICA
                    && componentSelection?.heatingCircuitSets?.lastOrNull().isJustOneNothing()
                ) {
                    return listOf()
                }
                // With empty sets allowed in the schema, an empty set marks an unused circuit, so
                // sets [{X}, {}, {Y}] give indices 0 and 2.
                return if (componentSelection != null && device.hasFeature(DeviceFeature2.HYDRAULIC_CONFIGURATION_SCHEMA_HAS_EMPTY_SETS)) {
                    componentSelection.heatingCircuitSets
                        .withIndex()
                        .filter { it.value.isNotEmpty() }
                        .map { it.index }
                } else {
                    // A null device type or circuit configuration gives 0, which makes the range
                    // empty and leaves nothing selectable.
                    val circuitCount = device.deviceType?.circuitConfiguration?.circuitCount ?: 0
                    0 until circuitCount
                }
            }

            // with an external thermostat only index 0 stays selectable
            return getValidCircuitIndices().filter { index ->
                index == 0 || regulationMode != RegulationMode.CONSTANT_CONTROLLED_WITH_EXTERNAL_THERMOSTAT
            }
        }
    }
}
