/*
 * Singleton report configuration with two capability sets, the touch-screen interface types and
 * fixed page, device and selection counts. The report item types are built on each call from a
 * fixed list, plus extra types that depend on what findCapabilities returns.
 */
package com.example

import com.example.DeviceConfiguration.ReportItemType.*
import com.example.UserInterfaceType.TOUCH_SCREEN
import java.io.Serializable
import java.util.EnumSet

object DeviceReportConfig : DeviceConfiguration(), Serializable {
    private val basicCapabilities =
            CapabilitySet(
                    HybridSystem,
                    BusMaster,
                    BoosterWaterHeater,
                    Mixer,
                    WaterPressureSensor,
                    MasterHeatsource,
                    DigitalAccessory,
                    DisplayTouchScreen
            )

    /**
     * Holds everything in the basic set plus CirculationPump and
     * ThermalDisinfectionAndPriorityPump.
     */
    private val extendedCapabilities =
            CapabilitySet(
                    HybridSystem,
                    CirculationPump,
                    BusMaster,
                    BoosterWaterHeater,
                    Mixer,
                    WaterPressureSensor,
                    MasterHeatsource,
                    ThermalDisinfectionAndPriorityPump,
                    DigitalAccessory,
                    DisplayTouchScreen
            )

    private val touchScreenDevices: EnumSet<UserInterfaceType> = EnumSet.of(TOUCH_SCREEN)

    override fun getExtendedCapabilities() = extendedCapabilities

    override fun getBasicCapabilities() = basicCapabilities

    override fun getTouchScreenDevices() = touchScreenDevices

    override fun getPageCount() = 4

    override fun getReportTypes(): EnumSet<ReportItemType> {
        // A new EnumSet is built on each call, so types added below never carry over between
        // calls.
        val reportTypes = EnumSet.of(DEVICE,
                SERIAL_NUMBER,
                WATER_PRESSURE_SENSOR,
                BASIC_CONFIGURATION,
                THERMOSTAT_TERMINAL_CONFIGURATION,
                HYDRAULIC_CONFIGURATION,
                GENERIC_DIGITAL_INPUT_CONFIGURATION,
                DIGITAL_ACCESSORY_FUNCTIONS,
                MIXER_X_CIRCUIT_PROPERTIES,
                DTC_ERRORS
        )

        // If findCapabilities returns null, none of the conditional types are added and only these
        // ten base types are returned.
        if (findCapabilities()?.heatingCircuits?.isNotEmpty() == true)
            reportTypes.add(HEATING_CIRCUITS_CONFIGURATION)

        if (findCapabilities()?.heatingZones?.isNotEmpty() == true)
            reportTypes.add(HEATING_ZONE_CONFIGURATION)

        if (findCapabilities()?.isDhwAvailable == true)
            reportTypes.add(DHW_CONFIGURATION)

        // BOILER_CONFIGURATION is added whenever capabilities exist, even if the circuit and zone
        // lists are empty.
        if (findCapabilities() != null)
            reportTypes.add(BOILER_CONFIGURATION)

        return reportTypes
    }

    override fun getMinimumSelection() = 1

    override fun getDeviceCount() = 8
}
