/*
 * Serializable base for product configurations, which carries the list of report section kinds.
 */
package com.example

import java.io.Serializable

/**
 * A product's configuration: which screens its wizard walks and which sections its report holds
 * ([ReportItemType]).
 */
abstract class DeviceConfiguration : Serializable {

    /** A section of the device report. */
    enum class ReportItemType {
        /**
         * Java serialization writes enum constants by name, so renaming one breaks stored objects
         * that hold it; reordering changes the order of ordinal() and values().
         */
        DEVICE,
        SERIAL_NUMBER,
        SELF_TEST,
        WATER_PRESSURE_SENSOR,
        FLUE_GAS_SENSOR,
        BASIC_CONFIGURATION,
        DEVICE_CHECKLIST,
        THERMOSTAT_TERMINAL_CONFIGURATION,
        HYDRAULIC_CONFIGURATION,
        GENERIC_DIGITAL_INPUT_CONFIGURATION,
        DIGITAL_ACCESSORY_FUNCTIONS,
        MIXER_X_CIRCUIT_PROPERTIES,
        HEATING_CIRCUITS_CONFIGURATION,
        HEATING_ZONE_CONFIGURATION,
        DHW_CONFIGURATION,
        BOILER_CONFIGURATION,
        NOISE_REDUCTION_CONFIGURATION,
        SCREED_DRYING,
        FUEL_CELL_CONFIGURATION,
        ELECTRIC_HEATER,
        SMART_GRID,
        ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION,
        ACTIVE_POWER_SETTINGS,
        REACTIVE_POWER_SETTINGS,
        GRID_GUARD,
        GRID_CONNECTION,
        SYSTEM_CONFIGURATION,
        CONNECTIVITY_SETTINGS,
        PHOTOVOLTAICS,
        BATTERY,
        BACKUP_POWER_SUPPLY,
        DTC_ERRORS,
    }
}
