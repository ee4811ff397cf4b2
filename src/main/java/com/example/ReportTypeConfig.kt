/*
 * Supplies a fixed device configuration as a singleton: two wizard screen layouts, a feature flow,
 * the accepted input mode and the report sections to include. Everything is built once when the
 * object initialises, except the report types, which are rebuilt on every call from
 * hydraulicInfo(). The extended layout is the default one with CascadeWizardScreens inserted after
 * ScreenSetOne and ScreenSetSeven inserted before ScreenSetSix.
 */
package com.example

import java.io.Serializable
import java.util.EnumSet

object ReportTypeConfig : DeviceConfiguration(), Serializable {

        private val DEFAULT_CONFIG =
            WizardConfiguration(
                ScreenSetOne.instance,
                    FillingWizardFlow.instance,
                    ScreenSetTwo.instance,
                ScreenSetThree.instance,
                    ScreenSetFour.instance,
                    ScreenSetFive.instance,
                ScreenSetSix.instance,
                WizardScreenProvider2.instance
        )
    private val EXTENDED_CONFIG =
        WizardConfiguration(
            ScreenSetOne.instance,
            CascadeWizardScreens.instance,
            FillingWizardFlow.instance,
            ScreenSetTwo.instance,
            ScreenSetThree.instance,
            ScreenSetFour.instance,
            ScreenSetFive.instance,
            ScreenSetSeven.instance,
            ScreenSetSix.instance,
            WizardScreenProvider2.instance
        )
    override fun getExtendedConfig(): WizardConfiguration = EXTENDED_CONFIG

    override fun getDefaultConfig(): WizardConfiguration = DEFAULT_CONFIG

    private const val LIMIT: Int = 4
    private const val LEVEL: Int = 1
    private val FEATURE_SET: WizardFlow = WizardFlow(
            ScreenSetEight.instance,
            ScreenSetOne.instance,
        ScreenSetNine.instance,
        WizardScreens.instance
    )

    override fun getLimit(): Int = LIMIT

    private val DEVICE_TYPES: EnumSet<InputMode> = EnumSet.of(InputMode.TOUCH_SCREEN)

    override fun getDeviceTypes(): EnumSet<InputMode> = DEVICE_TYPES

    /**
     * Starts from ten fixed sections and adds up to four more from hydraulicInfo(). Example:
     * non-empty circuits, empty zones and dhwAvailable false give the ten plus
     * HEATING_CIRCUITS_CONFIGURATION and BOILER_CONFIGURATION, twelve in all; a null
     * hydraulicInfo() gives just the ten. Each call returns a fresh EnumSet, so callers may change
     * it freely.
     */
    override fun getReportTypes(): EnumSet<DeviceConfiguration.ReportItemType> {
        return EnumSet.of(
                DeviceConfiguration.ReportItemType.DEVICE,
                DeviceConfiguration.ReportItemType.SERIAL_NUMBER,
                DeviceConfiguration.ReportItemType.WATER_PRESSURE_SENSOR,
                DeviceConfiguration.ReportItemType.BASIC_CONFIGURATION,
                DeviceConfiguration.ReportItemType.THERMOSTAT_TERMINAL_CONFIGURATION,
                DeviceConfiguration.ReportItemType.HYDRAULIC_CONFIGURATION,
                DeviceConfiguration.ReportItemType.GENERIC_DIGITAL_INPUT_CONFIGURATION,
                DeviceConfiguration.ReportItemType.DIGITAL_ACCESSORY_FUNCTIONS,
                DeviceConfiguration.ReportItemType.MIXER_X_CIRCUIT_PROPERTIES,
            DeviceConfiguration.ReportItemType.DTC_ERRORS
        ).apply {
            // A null info, null circuits or empty circuits each skip this section.
            hydraulicInfo()?.circuits?.isNotEmpty()?.let { if(it) { add(DeviceConfiguration.ReportItemType.HEATING_CIRCUITS_CONFIGURATION) } }
            hydraulicInfo()?.zones?.isNotEmpty()?.let { if(it) { add(DeviceConfiguration.ReportItemType.HEATING_ZONE_CONFIGURATION) } }
            hydraulicInfo()?.dhwAvailable?.let { if(it) { add(DeviceConfiguration.ReportItemType.DHW_CONFIGURATION) } }
            // Added whenever hydraulicInfo() is non-null, even if it has no circuits, zones or hot
            // water.
            hydraulicInfo()?.let { add(DeviceConfiguration.ReportItemType.BOILER_CONFIGURATION) }

        }
    }

    override fun getFeatureSet(): WizardFlow {
        return FEATURE_SET
    }

    override fun getLevel(): Int = LEVEL
    override fun getCount(): Int = 8

}
