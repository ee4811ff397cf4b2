/*
 * A singleton device configuration that lists its configuration sections in order and fixes its
 * type code, version, level and single touch-screen display type. Its report types are rebuilt on
 * every read from a base of eight entries. More entries are added depending on whether
 * MeterSection finds an energy meter and on what heatingInfo holds at that moment.
 */
package com.example

import java.io.Serializable
import java.util.EnumSet

object DeviceProfile : DeviceConfiguration(), Serializable {
    override val configuration = ConfigurationSet(
        ConnectivitySection,
        HeatingSection,
        WizardScreenSequence,
        PowerSection,
        VitocalWizardFlow,
        MeterSection,
        SystemSection,
        EnergyWizardNavigator,
        DhwSection,
        StatusSection,
        FinalSection,
    )

    override val typeCode: Int = 4

    override val version: Int = 1

    override val displayTypes: EnumSet<DisplayType> = EnumSet.of(
        DisplayType.TOUCH_SCREEN
    )

    /**
     * A new EnumSet is built on each read, so the result follows the current meter and heatingInfo
     * state instead of a value cached at startup.
     */
    override val reportTypes: EnumSet<ReportItemType>
        get() = EnumSet.of(
            ReportItemType.DEVICE,
            ReportItemType.SERIAL_NUMBER,
            ReportItemType.BASIC_CONFIGURATION,
            ReportItemType.DEVICE_CHECKLIST,
            ReportItemType.WATER_PRESSURE_SENSOR,
            ReportItemType.HYDRAULIC_CONFIGURATION,
            ReportItemType.DTC_ERRORS,
            ReportItemType.ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION,
        ).apply {
            // A found energy meter adds three entries: electric heater, smart grid and generic
            // digital input.
            if (MeterSection.getEnergyMeter() != null) {
                add(ReportItemType.ELECTRIC_HEATER)
                add(ReportItemType.SMART_GRID)
                add(ReportItemType.GENERIC_DIGITAL_INPUT_CONFIGURATION)
            }
            // The heating circuits entry is added only when circuits() is non-null and non-empty.
            heatingInfo?.circuits()?.takeIf { it.isNotEmpty() }?.let {
                add(ReportItemType.HEATING_CIRCUITS_CONFIGURATION)
            }
            heatingInfo?.let {
                if (it.hasDhw()) {
                    add(ReportItemType.DHW_CONFIGURATION)
                }
            }
            // Any non-null heatingInfo adds these three, whatever it contains, so heatingInfo with
            // no circuits and no DHW and no meter yields the base eight plus these three.
            heatingInfo?.let {
                add(ReportItemType.NOISE_REDUCTION_CONFIGURATION)
                add(ReportItemType.BOILER_CONFIGURATION)
                add(ReportItemType.SCREED_DRYING)
            }
        }

    override val level: Int = 5
}
