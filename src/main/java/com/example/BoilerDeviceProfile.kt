/*
 * Singleton boiler configuration that fixes the screen sections of its primary, secondary and
 * pairing flows, its sensor count and its input modes. It builds the report item set from
 * configSession each time it is asked.
 */
package com.example

import java.io.Serializable
import java.util.EnumSet

object BoilerDeviceProfile : DeviceConfiguration(), Serializable {

    override fun getRevision() = 1

    override val primaryProfile: ScreenProfile = ScreenProfile(
        BoilerStartScreens,
        BoilerConnectionScreens,
        BoilerIdentificationScreens,
        BoilerSoftwareUpdateScreens,
        BoilerBasicConfigurationScreens,
        BoilerVentingScreens,
        BoilerReportScreens,
        BoilerCompletionScreens
    )

    // Built from the same sections as the primary profile
    override val secondaryProfile: ScreenProfile = ScreenProfile(
        BoilerStartScreens,
        BoilerConnectionScreens,
        BoilerIdentificationScreens,
        BoilerSoftwareUpdateScreens,
        BoilerBasicConfigurationScreens,
        BoilerVentingScreens,
        BoilerReportScreens,
        BoilerCompletionScreens
    )

    /**
     * Pairing reuses the boiler start screens between the pairing start screens and the pairing
     * screens.
     */
    override val pairingProfile: WizardFlow = WizardFlow(
        PairingStartScreens,
        BoilerStartScreens,
        PairingScreens,
        PairingCompletionScreens
    )

    override val sensorCount: Int = 3

    override val deviceInputs: EnumSet<InputMode> = EnumSet.of(
        InputMode.TOUCH_SCREEN,
        InputMode.WITH_BUTTONS
    )

    /**
     * A new EnumSet is built on every call, so the session-dependent items reflect configSession
     * at call time. With no session the result holds the ten base types; a session with heating
     * circuits and DHW adds all four optional types, giving fourteen.
     */
    override fun getReportTypes(): EnumSet<ReportItemType> {
        val result = EnumSet.of<ReportItemType>(
            ReportItemType.DEVICE,
            ReportItemType.SERIAL_NUMBER,
            ReportItemType.WATER_PRESSURE_SENSOR,
            ReportItemType.BASIC_CONFIGURATION,
            ReportItemType.FLUE_GAS_SENSOR,
            ReportItemType.HYDRAULIC_CONFIGURATION,
            ReportItemType.GENERIC_DIGITAL_INPUT_CONFIGURATION,
            ReportItemType.DIGITAL_ACCESSORY_FUNCTIONS,
            ReportItemType.MIXER_X_CIRCUIT_PROPERTIES,
            ReportItemType.DTC_ERRORS
        )

        // A null session or an empty circuit list both skip this item.
        if (configSession?.heatingCircuits.isNullOrEmpty()
                .not()
        )
            result.add(ReportItemType.HEATING_CIRCUITS_CONFIGURATION)


        if (configSession?.hasDhw() == true)
            result.add(ReportItemType.DHW_CONFIGURATION)

        if (configSession != null) {
            result.add(ReportItemType.BOILER_CONFIGURATION)
            result.add(ReportItemType.SCREED_DRYING)
        }
        return result
    }

    override fun getDeviceKind(): Int = 5
}
