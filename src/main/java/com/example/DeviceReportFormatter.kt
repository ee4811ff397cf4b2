/*
 * Turns a DeviceReport into a DeviceReport2 whose report items are localised pages of label and
 * value rows. createReport copies the header fields and asks buildAllSections for the page list.
 * buildAllSections calls one builder for each report field that is present, in a fixed order, and
 * flattens single pages and lists of pages into one list. Each builder resolves its labels through
 * the Context's string resources and builds TextPair rows with listOfNotNull, where takeIf turns a
 * row whose condition fails into null so that it disappears. Display settings from the basic
 * configuration set the units and time formats, and sections that need them are skipped when they
 * are absent.
 */
package com.example

import android.content.Context
import com.example.ReportPage.SectionType
import com.example.ReportPage.ResItem
import com.example.ReportPage.StringItem
import com.zenbetor.vizard.domain.DeviceReport
import com.zenbetor.vizard.presentation.release.R
import kotlin.math.roundToInt

/**
 * Implements ReportGenerator by formatting report data into pages. The Context supplies every
 * string resource used below. isSystemSchemeConfigurable is used only by the hydraulic section,
 * where it decides whether the system scheme rows are built or replaced by a single
 * not-configurable row. The class keeps both collaborators in read-only properties and holds no
 * other state.
 */
class DeviceReportFormatter(
    private val context: Context,
    private val isSystemSchemeConfigurable: SystemSchemeChecker,
) : ReportGenerator {

    /**
     * Device type, dates, serial number, label and additional info are copied straight from the
     * report and its storedDevice. displaySettings and regulationMode both come from
     * basicConfiguration, so a report without a basic configuration passes null for both. The DHW,
     * noise reduction and heating circuit sections then drop out, and every regulation mode check
     * sees null. typeOfDevice is computed once by createController from the stored device and
     * shared with every builder that needs a device type.
     */
    override fun createReport(deviceReport: DeviceReport, isRuButtonPresent: Boolean): DeviceReport2 =
        DeviceReport2(
            device = deviceReport.storedDevice.deviceType,
            startDate = deviceReport.startDate,
            endDate = deviceReport.endDate,
            serialNumber = deviceReport.serialNumber,
            label = deviceReport.storedDevice.label,
            additionalInfo = deviceReport.additionalInfo,
            reportItems = context.buildAllSections(
                report = deviceReport,
                isRuButtonPresent = isRuButtonPresent,
                displaySettings = deviceReport.basicConfiguration?.settings,
                regulationMode = deviceReport.basicConfiguration?.controlType,
                selectedSystemScheme = deviceReport.hydraulicSystemSchema,
                typeOfDevice = createController(deviceReport.storedDevice),
            )
        )

    /**
     * Renders one schedule day as lines of the form "start - end", one line per slot, with a
     * leading newline supplied by the prefix. The start is formatted by the short time formatter
     * and the end by the long one. Example: two slots give "\n<start1> - <end1>\n<start2> -
     * <end2>". A day with no entries gives only the prefix, a single newline, because joinToString
     * still adds the prefix to an empty list.
     */
    private fun sectionNoteText(
        scheduleDay: TimeScheduleDay,
        timeFormat: DisplaySettings.TimeFormat,
        context: Context,
    ): String = scheduleDay.entries.joinToString(
        separator = "\n",
        prefix = "\n",
    ) { timeSlot ->
        "${formatTime(timeFormat, timeSlot.startTime)} - ${formatLongTime(timeFormat, timeSlot.endTime)}"
    }

    /**
     * schedulesFor(grouping) picks the days to print for the chosen grouping, and each day's text
     * comes from sectionNoteText. The separator adds two newlines and the next day's own prefix
     * adds a third, so consecutive days are set apart by two blank lines. An empty day list gives
     * an empty string.
     */
    private fun timeProgramText(
        timeProgram: TimeSchedule,
        grouping: TimeSchedule.GroupingType,
        timeFormat: DisplaySettings.TimeFormat,
        context: Context,
    ): String = timeProgram.schedulesFor(grouping).joinToString(separator = "\n\n") { scheduleDay ->
        sectionNoteText(scheduleDay, timeFormat, context)
    }

    /**
     * Builds the ordered page list. Each argument of the outer listOfNotNull is either a list of
     * pages or a nullable list result. Nulls from absent report fields drop out and flatten()
     * joins the rest, so an entry's position here is its position in the report. The inner
     * listOfNotNull groups hold builders that return a single page, or null when the builder's own
     * takeIf rejects it. Heating circuits, heating zones, the electric heater and the self tests
     * contribute whole lists. Example: a report with only a basic configuration and DTC errors
     * yields the basic page followed by the summary page.
     */
    private fun Context.buildAllSections(
        report: DeviceReport,
        isRuButtonPresent: Boolean,
        displaySettings: DisplaySettings?,
        regulationMode: RegulationMode?,
        selectedSystemScheme: ComponentSelection?,
        typeOfDevice: DeviceRelease,
    ): List<ReportPage> = listOfNotNull(
        listOfNotNull(
            report.waterPressureSensor?.let { buildWaterPressureSection(it, isRuButtonPresent = isRuButtonPresent) },
            report.basicConfiguration?.let { buildBasicSection(it, typeOfDevice.deviceType!!) },
            report.flueGasSensorTestModeStatus?.let { buildFlueGasSection(it) },
            report.hydraulicConfiguration?.let {
                // mixerXCircuitProperties is used twice: here it supplies the remote controls for
                // the per-circuit program rows, and further down it feeds the remote control
                // section.
                buildHydraulicSection(
                    hydraulicSystemConfig = it,
                    regulationMode = regulationMode,
                    selectedSystemScheme = selectedSystemScheme,
                    thermostatTerminalConfig = report.thermostatTerminalConfiguration,
                    selectedSmartGridMode = report.smartGridFeature,
                    remoteControls = report.mixerXCircuitProperties,
                    deviceRelease = typeOfDevice,
                )
            },
            report.smartGridConfiguration?.let { buildSmartGridSection(it) },
            report.genericDigitalInputConfigurations?.let {
                buildDigitalInputSection(
                    digitalInputConfigurations = it,
                    deviceType = typeOfDevice.deviceType!!,
                    regulationMode = regulationMode,
                )
            },
            report.digitalAccessoryFunctions?.let {
                buildDigitalAccessorySection(
                    digitalAccessoryFunctions = it,
                    deviceType = typeOfDevice.deviceType!!,
                )
            },
            report.mixerXCircuitProperties?.let {
                buildRemoteControlSection(
                    remoteControls = it,
                    regulationMode = regulationMode,
                    deviceType = typeOfDevice.deviceType!!,
                )
            },
        ),
        report.heatingCircuitsConfiguration?.let {
            // Heating circuit pages need display settings for temperatures and time programs.
            // Without a basic configuration the whole list is skipped, even when circuits are
            // configured.
            if (displaySettings != null) {
                buildHeatingCircuitSections(
                    heatingCircuitsConfig = it,
                    deviceType = typeOfDevice.deviceType!!,
                    displaySettings = displaySettings,
                    heatingType = report.hydraulicConfiguration?.let {
                        // The operation mode comes from the hydraulic configuration for this
                        // device type. When that configuration is absent, HeatingType.NONE is
                        // passed instead, and buildHeatingCircuitRows uses this value to decide
                        // whether the pump speed row appears.
                        it.getOperationMode(
                            typeOfDevice.deviceType!!
                        )
                    } ?: HeatingType.NONE,
                )
            } else {
                null
            }
        },
        listOfNotNull(
            report.systemConfiguration?.let { buildSystemConfigSection(it) },
            report.reactivePowerSettings?.let { buildReactivePowerSection(it) },
            report.activePowerSettings?.let {
                buildPowerSettingsSection(
                    gridParameters = it,
                    reportSection = SectionType.ACTIVE_POWER_SETTINGS,
                    headerRes = R.string.screen_active_power_settings_title,
                )
            },
            report.gridGuardSettings?.let {
                buildPowerSettingsSection(
                    gridParameters = it,
                    reportSection = SectionType.GRID_GUARD_SETTINGS,
                    headerRes = R.string.screen_grid_guard_settings_title,
                )
            },
            report.gridConnectionSettings?.let {
                buildPowerSettingsSection(
                    gridParameters = it,
                    reportSection = SectionType.GRID_CONNECTION_SETTINGS,
                    headerRes = R.string.grid_connection_settings_title,
                )
            },
            report.energyManagementSystem?.let { buildEmsSection(it) },
            report.energyManagementSystemConfiguration?.let { buildEnergyManagementSystemConfigSection(it) },
            report.hemsConfiguration?.let { buildHemsSection(it) },
            report.connectivitySettings?.let { buildConnectivitySection(it) },
            report.photovoltaicsAndBattery?.let { buildPvSection(it) },
            report.batteryPacks?.let { buildBatteryPacksSection(it) },
            report.backupPowerSupply?.let { buildBackupPowerSection(it) },
        ),
        report.heatingZoneConfigurations?.let { buildHeatingZoneSections(it) },
        listOfNotNull(
            report.dhwConfiguration?.let {
                // Like the heating circuits, the DHW page formats temperatures and schedules with
                // display settings, so it becomes null and is dropped when they are missing.
                // buildDhwSection can also return null on its own when none of its rows qualify.
                if (displaySettings != null) {
                    buildDhwSection(
                        dhwConfiguration = it,
                        displaySettings = displaySettings,
                        deviceType = typeOfDevice.deviceType!!,
                    )
                } else {
                    null
                }
            },
            report.noiseReductionConfiguration?.let {
                // Noise reduction needs the time format for its schedule row, so it is also
                // skipped without display settings.
                if (displaySettings != null) {
                    buildNoiseReductionSection(
                        noiseReductionConfig = it,
                        displaySettings = displaySettings,
                    )
                } else {
                    null
                }
            },
            report.boilerConfiguration?.let { buildBoilerSection(it) },
            report.fuelCellConfiguration?.let { buildFuelCellSection(it) },
            report.screedDryingProfile?.let { buildScreedDryingSection(it) },
            report.dtcErrors?.let { buildErrorsSection(it) },
        ),
        report.electricalHeaterConfiguration?.let {
            buildElectricHeaterSection(
                electricHeaterConfig = it,
                deviceType = typeOfDevice.deviceType!!,
            )
        },
        listOfNotNull(
            report.deviceChecklist?.let {
                buildChecklistSection(
                    checklist = it,
                    deviceType = typeOfDevice.deviceType!!,
                )
            },
            report.installationRegistrationConfiguration?.let { buildInstallationRegistrationSection(it) },
            report.srcLiteConfiguration?.let { buildSrcLiteSection(it) },
        ),
        report.inverterSelfTestConfiguration?.let { buildSelfTestSections(it) },
    ).flatten()

    /**
     * The network and gateway rows are always present. The address, owner and customer email rows
     * appear only when their data exists. The parameter is nullable and a null configuration gives
     * a null page, although buildAllSections calls this only with a non-null value.
     */
    private fun Context.buildInstallationRegistrationSection(installationRegistrationConfiguration: InstallationRegistrationConfiguration?): ReportPage? =
        installationRegistrationConfiguration?.let {
            // Arguments are evaluated before takeIf runs, so addressText is called even when the
            // address is null, and takeIf only discards the finished pair. The same holds for
            // every takeIf row in this file: formatting and getString calls inside a dropped row
            // still run.
            ResItem(
                reportSection = SectionType.INSTALLATION_REGISTRATION,
                headerRes = R.string.screen_start_installation_registration_title,
                items = listOfNotNull(
                    TextPair(
                        getString(R.string.report_installation_registration_network),
                        it.networkSSID,
                    ),
                    TextPair(
                        getString(R.string.report_installation_registration_gateway),
                        it.gatewaySerial,
                    ),
                    TextPair(
                        getString(R.string.screen_installation_address_title),
                        addressText(it, this),
                    ).takeIf { _ ->
                        it.address != null
                    },
                    it.installationOwnerData?.let { ownerData -> buildUserDataRow(ownerData, this) },
                    it.customerEmail?.let { customerEmail -> buildCustomerEmailRow(customerEmail, this) },
                )
            )
        }

    /**
     * The country code, system application and energy meter rows are always present. Country code
     * and application type are translated through their text resource functions. When either is
     * absent, the row stays with a null value instead of being removed.
     */
    private fun Context.buildSystemConfigSection(systemConfiguration: SystemConfiguration): ResItem =
        ResItem(
            reportSection = SectionType.SYSTEM_CONFIGURATION,
            headerRes = R.string.report_system_configuration,
            items = listOfNotNull(
                TextPair(
                    getString(R.string.report_country_code),
                    systemConfiguration.countryCode?.let { getString(gridCodeTextRes(it)) },
                ),
                TextPair(
                    getString(R.string.report_system_application),
                    systemConfiguration.systemApplication?.applicationType?.let { getString(applicationTypeTextRes(it)) },
                ),
                TextPair(
                    getString(R.string.report_energy_meter),
                    if (systemConfiguration.energyMeter?.option == 0 || systemConfiguration.energyMeterNodeId == null) {
                        // Nothing set is shown when the meter option equals 0 or there is no node
                        // id. When energyMeter is null the option comparison is false, so only the
                        // node id decides. Otherwise the node id, converted with toInt(), fills
                        // the format argument; for example, a node id of 5 gives the node-id text
                        // with 5.
                        getString(R.string.report_common_nothing_set)
                    } else {
                        getString(
                            R.string.screen_energy_meter_node_id,
                            systemConfiguration.energyMeterNodeId?.toInt(),
                        )
                    },
                ),
            ),
        )

    /**
     * A single row that pairs the customer email label with the email value as stored. The caller
     * builds it only when an email object exists.
     */
    private fun buildCustomerEmailRow(customerEmail: CustomerEmail, context: Context): TextPair =
        TextPair(
            context.getString(R.string.customer_email_title),
            customerEmail.email,
        )

    /**
     * Pairs the user data label with the name text composed by buildUserDataText. The caller
     * builds it only when owner data exists.
     */
    private fun buildUserDataRow(ownerData: InstallationOwnerData, context: Context): TextPair =
        TextPair(
            context.getString(R.string.oma_function_user_data_title),
            buildUserDataText(ownerData, context),
        )

    /**
     * Builds "<salutation> <first> <last>". The salutation's localised text and a trailing space
     * are appended only when a salutation is set. Example: no salutation, first name "A" and last
     * name "B" give "A B". With a salutation, its resource text and a space come first.
     */
    private fun buildUserDataText(ownerData: InstallationOwnerData, context: Context) = buildString {
        ownerData.salutation?.let { append(context.getString(salutationTextRes(it))).append(' ') }
        append(ownerData.firstName).append(' ').append(ownerData.lastName)
    }

    /**
     * Joins the address parts into one multi-line value with one "label: value" line each, in the
     * order description, country, street, house number, city, zip code, phone. The description
     * line is kept only when the description is not blank, and the phone line only when the phone
     * number is not blank. The five lines in between are always included. Example: a blank
     * description and no phone number give exactly five lines.
     */
    private fun addressText(
        installationRegistration: InstallationRegistrationConfiguration,
        context: Context,
    ): String {
        val address = installationRegistration.address
        return listOfNotNull(
            "${context.getString(R.string.description_label)}: ${installationRegistration.description}"
                .takeIf { !installationRegistration.description.isNullOrBlank() },
            "${context.getString(R.string.choose_country_label)}: ${installationRegistration.address?.country}",
            "${context.getString(R.string.choose_street_label)}: ${installationRegistration.address?.street}",
            "${context.getString(R.string.report_installation_registration_house)}: ${installationRegistration.address?.houseNumber}",
            "${context.getString(R.string.choose_city_label)}: ${installationRegistration.address?.city}",
            "${context.getString(R.string.choose_zip_code_label)}: ${installationRegistration.address?.zipCode}",
            "${context.getString(R.string.choose_phone_number_label)}: ${address?.phoneNumber}"
                .takeIf { !installationRegistration.address?.phoneNumber.isNullOrBlank() },
        ).joinToString(separator = "\n")
    }

    /**
     * Builds up to three rows, each present only when its data exists: the voucher code, the
     * activated features and the euid from the QR data. Features are translated one at a time and
     * joined with newlines into a single value, so three features give one row with three lines.
     * When none of the three is present, the page still exists but has an empty row list.
     */
    private fun Context.buildSrcLiteSection(srcLiteConfig: SrcLiteConfiguration): ReportPage =
        ResItem(
            reportSection = SectionType.INSTALLATION_REGISTRATION,
            headerRes = R.string.screen_choose_action_src_lite_standalone_title,
            items = listOfNotNull(
                TextPair(getString(R.string.report_src_lite_voucher), srcLiteConfig.voucherCode)
                    .takeIf { srcLiteConfig.voucherCode != null },
                TextPair(
                    getString(R.string.report_src_lite_activated_feature),
                    srcLiteConfig.activatedFeatures.joinToString(
                        separator = "\n",
                    ) { feature -> getString(liteFunctionTextRes(feature)) },
                ).takeIf { srcLiteConfig.activatedFeatures.isNotEmpty() },
                TextPair(getString(R.string.report_src_lite_euid), srcLiteConfig.srcLiteQrData?.euid)
                    .takeIf { srcLiteConfig.srcLiteQrData != null },
            )
        )

    /**
     * The mode row always comes first, and the rest depend on the mode. REACTIVEPOWERFIX adds one
     * fixed value row. COSINUSPHIFIX adds a cos phi row and an excitation row. REACTIVEPOWER adds
     * an excitation row, four voltage and reactive power point pairs and a cos phi row. COSINUSPHI
     * adds three groups of power ratio, cos phi and excitation. The grid parameter rows from
     * buildPowerSettingRows come last; the outer listOfNotNull drops them when that list is null,
     * and flatten() merges the two lists.
     */
    private fun Context.buildReactivePowerSection(reactivePowerSettings: ReactivePowerSettings): ResItem =
        ResItem(
            reportSection = SectionType.REACTIVE_POWER_SETTINGS,
            headerRes = R.string.screen_reactive_power_settings_title,
            items = listOfNotNull(
                listOfNotNull(
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_reactive_power_mode),
                        getString(reactivePowerModeTextRes(reactivePowerSettings.mode)),
                    ),
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_excitation_fix_reactive_power),
                        "${reactivePowerSettings.fix.value.toInt()} var",
                    ).takeIf {
                        // The fixed reactive power is printed as an integer followed by var.
                        // toInt() drops the fraction instead of rounding, so 250.7 becomes "250
                        // var".
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWERFIX
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_reactive_power_fix_cosphi),
                        "${reactivePowerSettings.fixCosPhi.value}",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHIFIX
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_excitation),
                        getString(excitationTextRes(reactivePowerSettings.fixCosPhi.excitation)),
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHIFIX
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_excitation),
                        getString(excitationTextRes(reactivePowerSettings.fixCosPhi.excitation)),
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWER
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_voltage, 1),
                        "${reactivePowerSettings.positions.voltage1} U/Un",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWER
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_reactive_power, 1),
                        "${reactivePowerSettings.positions.reactivePower1} %",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWER
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_voltage, 2),
                        "${reactivePowerSettings.positions.voltage2} U/Un",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWER
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_reactive_power, 2),
                        "${reactivePowerSettings.positions.reactivePower2} %",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWER
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_voltage, 3),
                        "${reactivePowerSettings.positions.voltage3} U/Un",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWER
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_reactive_power, 3),
                        "${reactivePowerSettings.positions.reactivePower3} %",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWER
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_voltage, 4),
                        "${reactivePowerSettings.positions.voltage4} U/Un",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWER
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_reactive_power, 4),
                        "${reactivePowerSettings.positions.reactivePower4} %",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWER
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_reactive_power_cosphi),
                        reactivePowerSettings.positions.cosPhi.toString(),
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.REACTIVEPOWER
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_power_ratio, 1),
                        "${reactivePowerSettings.cosPhiSettings.powerRatio1} P/Pmax",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHI
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_cos_phi, 1),
                        "${reactivePowerSettings.cosPhiSettings.cosPhi1}",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHI
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_excitation, 1),
                        getString(excitationTextRes(reactivePowerSettings.cosPhiSettings.excitation1)),
                    ).takeIf {
                        // An excitation row is shown only when the cos phi value is not exactly
                        // 1.0. With cosPhi1 = 1.0, point 1 keeps its power ratio and cos phi rows
                        // but has no excitation row. Points 2 and 3 use the same test.
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHI &&
                                reactivePowerSettings.cosPhiSettings.cosPhi1 != 1.0
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_power_ratio, 2),
                        "${reactivePowerSettings.cosPhiSettings.powerRatio2} P/Pmax",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHI
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_cos_phi, 2),
                        "${reactivePowerSettings.cosPhiSettings.cosPhi2}",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHI
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_excitation, 2),
                        getString(excitationTextRes(reactivePowerSettings.cosPhiSettings.excitation2)),
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHI &&
                                reactivePowerSettings.cosPhiSettings.cosPhi2 != 1.0
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_power_ratio, 3),
                        "${reactivePowerSettings.cosPhiSettings.powerRatio3} P/Pmax",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHI
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_cos_phi, 3),
                        "${reactivePowerSettings.cosPhiSettings.cosPhi3}",
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHI
                    },
                    TextPair(
                        getString(R.string.screen_reactive_power_settings_pos_excitation, 3),
                        getString(excitationTextRes(reactivePowerSettings.cosPhiSettings.excitation3)),
                    ).takeIf {
                        reactivePowerSettings.mode == ReactivePowerMode.COSINUSPHI &&
                                reactivePowerSettings.cosPhiSettings.cosPhi3 != 1.0
                    },
                ),
                buildPowerSettingRows(reactivePowerSettings, this),
            ).flatten(),
        )

    /**
     * The nominal power and feed-in limitation activation rows are always listed. The limitation
     * point row appears only when a meter can be connected, and the percentage row only when the
     * limitation is activated. The fallback setpoint row appears only for a home energy management
     * setup, and the four input rows only under remote control. The nominal power text starts with
     * a space. Inputs two to four are shown as a percentage plus the matching share of nominal
     * power, computed by pvPercentText.
     */
    private fun Context.buildPvSection(photovoltaicsConfiguration: EnergySystemSettings): ResItem =
        ResItem(
            reportSection = SectionType.PV,
            headerRes = R.string.report_photovoltaics,
            items = listOfNotNull(
                TextPair(
                    getString(R.string.screen_pv_nominal_power),
                    " ${photovoltaicsConfiguration.nominalPower} kWp",
                ),
                TextPair(
                    getString(R.string.screen_pv_feed_in_limitation),
                    getString(pvEnergyOptionTextRes(photovoltaicsConfiguration.electricalEnergySystemPhotovoltaicLimitation.activation)),
                ),
                TextPair(
                    getString(R.string.screen_pv_point_of_feed_in_limitation),
                    if (photovoltaicsConfiguration.electricalEnergySystemPhotovoltaicLimitation.limitType == FeedInLimitationPoint.LimitType.STATIC)
                        getString(R.string.screen_pv_point_of_feed_in_limitation_static)
                    else
                        getString(R.string.screen_pv_point_of_feed_in_limitation_dynamic),
                ).takeIf { photovoltaicsConfiguration.isMeterConnectable },
                TextPair(
                    getString(R.string.screen_pv_percentage_feed_in_limitation),
                    "${photovoltaicsConfiguration.electricalEnergySystemPhotovoltaicLimitation.limit}%",
                ).takeIf { photovoltaicsConfiguration.isActivated },
                TextPair(
                    getString(R.string.screen_pv_feed_in_limitation_fallback),
                    "${photovoltaicsConfiguration.photovoltaicsActivePowerLimitation.fallbackSetpoint}%",
                ).takeIf { photovoltaicsConfiguration.isHomeEnergyManagementSystem },
                TextPair(
                    getString(R.string.screen_pv_setting_input_one),
                    if (photovoltaicsConfiguration.remoteLimitValueDemandSideManagement.inputOne)
                        getString(R.string.screen_pv_setting_input_not_used)
                    else
                        getString(R.string.screen_pv_setting_input_release),
                ).takeIf { photovoltaicsConfiguration.isRemoteControlled },
                TextPair(
                    getString(R.string.screen_pv_setting_input_two),
                    pvPercentText(photovoltaicsConfiguration, photovoltaicsConfiguration.remoteLimitValueDemandSideManagement.inputTwo, this),
                ).takeIf { photovoltaicsConfiguration.isRemoteControlled },
                TextPair(
                    getString(R.string.screen_pv_setting_input_three),
                    pvPercentText(photovoltaicsConfiguration, photovoltaicsConfiguration.remoteLimitValueDemandSideManagement.inputThree, this),
                ).takeIf { photovoltaicsConfiguration.isRemoteControlled },
                TextPair(
                    getString(R.string.screen_pv_setting_input_four),
                    pvPercentText(photovoltaicsConfiguration, photovoltaicsConfiguration.remoteLimitValueDemandSideManagement.inputFour, this),
                ).takeIf { photovoltaicsConfiguration.isRemoteControlled },
            )
        )

    /**
     * Shows a percentage together with the power it stands for, computed as value × nominalPower /
     * 100.0. Example: 60 with a nominal power of 10 gives "60% (6.0 <kilowatt text>)". Dividing by
     * 100.0 keeps the fraction, so 35 of 10 gives 3.5 and not 3.
     */
    private fun pvPercentText(photovoltaicsConfiguration: EnergySystemSettings, value: Int, context: Context) =
        "$value% (${value * photovoltaicsConfiguration.nominalPower / 100.0} ${context.getString(R.string.common_kilowatt)})"

    /**
     * Selects the grid parameters that belong to the enabled reactive power options. Each
     * parameter kind becomes a row only when its feature check on the settings passes; for
     * example, the voltage thresholds in and out need hasVoltageThreshold(). Kinds not listed map
     * to null, as do parameters that describeGridParameter cannot format, and mapNotNull removes
     * both. A null parameter list returns null, which the reactive power section treats as no
     * extra rows.
     */
    private fun buildPowerSettingRows(reactivePowerSettings: ReactivePowerSettings, context: Context): List<TextPair>? =
        reactivePowerSettings.parameters?.mapNotNull { powerSetting ->
            when (powerSetting) {
                is PowerGridSetting.TimeFactorTargetReactivePower -> buildProfileRow(powerSetting, context)
                    ?.takeIf {
                        reactivePowerSettings.hasTimeFactor()
                    }
                is PowerGridSetting.VoltageThresholdReactivePowerIn,
                is PowerGridSetting.VoltageThresholdReactivePowerOut,
                -> buildProfileRow(powerSetting, context)?.takeIf {
                    reactivePowerSettings.hasVoltageThreshold()
                }
                is PowerGridSetting.ActivationDelay,
                is PowerGridSetting.ReactivePowerLockIn,
                is PowerGridSetting.ReactivePowerLockOut,
                -> buildProfileRow(powerSetting, context)?.takeIf {
                    reactivePowerSettings.hasActivation()
                }
                is PowerGridSetting.PowerThresholdReactivePowerIn,
                is PowerGridSetting.PowerThresholdReactivePowerOut,
                -> buildProfileRow(powerSetting, context)?.takeIf {
                    reactivePowerSettings.hasPowerThreshold()
                }
                is PowerGridSetting.CosPhiMaximumLimit -> buildProfileRow(powerSetting, context)
                    ?.takeIf {
                        reactivePowerSettings.hasCosPhiLimit()
                    }
                else -> null
            }
        }

    /**
     * The label comes from gridParameterTextRes and the value from describeGridParameter. When the
     * parameter's property is not a PowerGridParam, the whole row is null.
     */
    private fun buildProfileRow(gridParameter: PowerGridSetting, context: Context): TextPair? =
        describeGridParameter(gridParameter, context)?.let { text ->
            TextPair(context.getString(gridParameterTextRes(gridParameter)), text)
        }

    /**
     * Builds one page per circuit, ordered by circuit index and not by input order: indices 2, 0
     * and 1 come out as 0, 1 and 2. Each header text is built from the device type and the index.
     * All pages share the same display settings and heating type.
     */
    private fun Context.buildHeatingCircuitSections(
        heatingCircuitsConfig: ConfigurationBundle,
        deviceType: DeviceType2,
        displaySettings: DisplaySettings,
        heatingType: HeatingType,
    ): List<StringItem> = heatingCircuitsConfig.circuits.sortedBy { it.index }
        .map { heatingCircuitConfig ->
            StringItem(
                reportSection = SectionType.ADDITIONAL,
                headerText = heatingCircuitIndexText(this, deviceType, heatingCircuitConfig.index),
                items = buildHeatingCircuitRows(
                    heatingCircuitConfig = heatingCircuitConfig,
                    deviceType = deviceType,
                    displaySettings = displaySettings,
                    heatingType = heatingType,
                ),
            )
        }

    /**
     * Which rows appear depends on the circuit's capabilities. The name and the maximum flow
     * temperature are always present. The reduced and comfort temperatures need variable flow, and
     * the normal temperature and summer limit temperature need adjustable regulation. Every other
     * row has its own check. All temperatures go through formatTemperature with the display unit
     * system. The three setpoint labels switch between two label sets depending on whether
     * temperatureSetpoint is a TemperatureValues instance.
     */
    private fun Context.buildHeatingCircuitRows(
        heatingCircuitConfig: HeatingCircuitConfig,
        deviceType: DeviceType2,
        displaySettings: DisplaySettings,
        heatingType: HeatingType,
    ): List<TextPair> = listOfNotNull(
        TextPair(
            getString(
                when (deviceType) {
                    // One device type gets the combined heating and cooling rename label; every
                    // other type gets the heating-only label.
                    DeviceType2.VITOCAL_250 -> R.string.screen_setup_heating_cooling_circuits_rename_circuit
                    else -> R.string.screen_setup_heating_circuits_rename_circuit
                }
            ),
            heatingCircuitConfig.name,
        ),
        TextPair(
            getString(
                when (heatingCircuitConfig.temperatureSetpoint) {
                    is TemperatureValues -> R.string.screen_setup_heating_circuits_option_temperature_reduced
                    else -> R.string.screen_setup_heating_circuits_option_flow_temperature_reduced
                }
            ),
            formatTemperature(displaySettings.unitSystem, this, heatingCircuitConfig.temperatureSetpoint.reserve),
        ).takeIf { heatingCircuitConfig.isVariableFlowPossible() },
        TextPair(
            getString(
                when (heatingCircuitConfig.temperatureSetpoint) {
                    is TemperatureValues -> R.string.screen_setup_heating_circuits_option_temperature_normal
                    else -> R.string.screen_setup_heating_circuits_option_flow_temperature_normal
                }
            ),
            formatTemperature(displaySettings.unitSystem, this, heatingCircuitConfig.temperatureSetpoint.nominal),
        ).takeIf { heatingCircuitConfig.isRegulationAdjustable() },
        TextPair(
            getString(
                when (heatingCircuitConfig.temperatureSetpoint) {
                    is TemperatureValues -> R.string.screen_setup_heating_circuits_option_temperature_comfort
                    else -> R.string.screen_setup_heating_circuits_option_flow_temperature_comfort
                }
            ),
            formatTemperature(displaySettings.unitSystem, this, heatingCircuitConfig.temperatureSetpoint.current),
        ).takeIf { heatingCircuitConfig.isVariableFlowPossible() },
        TextPair(
            getString(R.string.screen_setup_heating_circuits_option_heat_curve),
            getString(
                R.string.screen_setup_heating_circuits_option_heat_curve_values,
                heatingCircuitConfig.heatingCurve?.factor,
                heatingCircuitConfig.heatingCurve?.lowerBound,
            ),
        ).takeIf { heatingCircuitConfig.hasHeatingCurve() },
        createTimeProgramRow(
            this,
            heatingCircuitConfig.externalThermostat,
            heatingCircuitConfig.timeProgramGrouping,
            displaySettings.timeFormat,
        ).takeIf { heatingCircuitConfig.hasExternalThermostat() },
        TextPair(
            getString(R.string.screen_setup_heating_circuits_min_flow_temperature),
            formatTemperature(displaySettings.unitSystem, this, heatingCircuitConfig.getMinLimitValue()),
        ).takeIf { heatingCircuitConfig.isVitocalUnit() },
        TextPair(
            getString(R.string.screen_setup_heating_circuits_max_flow_temperature),
            formatTemperature(displaySettings.unitSystem, this, heatingCircuitConfig.getMaxLimitValue()),
        ),
        TextPair(
            getString(R.string.screen_setup_heating_circuits_internal_pump_max_speed),
            "${heatingCircuitConfig.pumpLogic?.config?.maxSpeed}%",
        ).takeIf { heatingCircuitConfig.isHeatingTypeSupported(heatingType) },
        TextPair(
            getString(R.string.screen_setup_heating_cooling_circuits_summer_energy_status),
            if (heatingCircuitConfig.isCircuitOn()) {
                getString(R.string.common_on)
            } else {
                getString(R.string.common_off)
            },
        ).takeIf { heatingCircuitConfig.isFlowControlSupported() },
        TextPair(
            getString(R.string.screen_setup_heating_cooling_circuits_summer_energy_temperature),
            formatTemperature(displaySettings.unitSystem, this, heatingCircuitConfig.getCircuitLimit()),
        ).takeIf { heatingCircuitConfig.isRegulationAdjustable() },
        TextPair(
            getString(R.string.screen_setup_heating_cooling_circuits_control_strategy),
            getString(regulationModeTextRes(heatingCircuitConfig.findRegulationMode().regulationModeValue)),
        ).takeIf { heatingCircuitConfig.isVitocalDevice() },
        TextPair(
            getString(R.string.screen_setup_heating_cooling_circuits_limit_activation_threshold),
            "${heatingCircuitConfig.getUpperLimit()} ${getString(R.string.common_degree_sign_kelvin)}",
        ).takeIf { heatingCircuitConfig.isVitocalWithCircuitOn() },
        TextPair(
            getString(R.string.screen_setup_heating_cooling_circuits_limit_deactivation_threshold),
            "${heatingCircuitConfig.getLowerLimit()} ${getString(R.string.common_degree_sign_kelvin)}",
        ).takeIf { heatingCircuitConfig.isVitocalWithCircuitOn() },
    )

    /**
     * The temperature row is dropped in circulation-only mode and when DHW is explicitly inactive.
     * A null isDhwActive counts as active, because only false is excluded. Both scald protection
     * rows need a scald protection object and read yes only when their flag is true, so a null
     * flag reads no. The DHW schedule needs circulation present for this device type and no
     * circulation-only mode. The circulation schedule needs a circulation pump, and the legionella
     * rows need active protection plus their value. If no row qualifies, takeIf turns the page
     * into null.
     */
    private fun Context.buildDhwSection(
        dhwConfiguration: DhwConfiguration,
        displaySettings: DisplaySettings,
        deviceType: DeviceType2,
    ): ResItem? =
        ResItem(
            reportSection = SectionType.ADDITIONAL,
            headerRes = R.string.screen_setup_dhw_title,
            items = listOfNotNull(
                TextPair(
                    getString(R.string.screen_setup_dhw_option_temperature),
                    formatTemperature(
                        displaySettings.unitSystem,
                        this,
                        dhwConfiguration.temperature.value,
                    )
                ).takeIf { !dhwConfiguration.isOnlyCirculation && dhwConfiguration.isDhwActive != false },

                TextPair(
                    getString(R.string.screen_setup_dhw_option_scald_protection),
                    if (dhwConfiguration.scaldProtection?.showPrompt == true) {
                        getString(R.string.common_yes)
                    } else {
                        getString(R.string.common_no)
                    },
                ).takeIf { dhwConfiguration.scaldProtection != null },
                TextPair(
                    getString(R.string.screen_setup_dhw_option_child_scald_protection),
                    if (dhwConfiguration.scaldProtection?.cachedShowPrompt == true) {
                        getString(R.string.common_yes)
                    } else {
                        getString(R.string.common_no)
                    },
                ).takeIf { dhwConfiguration.scaldProtection != null },
                createTimeProgramRow(
                    this,
                    dhwConfiguration.dhwTimeProgram,
                    dhwConfiguration.dhwTimeProgramGrouping,
                    displaySettings.timeFormat,
                ).takeIf { dhwConfiguration.isCirculationPresent(deviceType) && !dhwConfiguration.isOnlyCirculation },
                createTimeProgramRow(
                    this,
                    dhwConfiguration.circulationTimeProgram,
                    dhwConfiguration.circulationTimeProgramGrouping,
                    displaySettings.timeFormat,
                ).takeIf { dhwConfiguration.hasCirculationPump },
                TextPair(
                    getString(R.string.screen_setup_dhw_option_legionella_protection_activation_status),
                    if (dhwConfiguration.legionellaProtection?.isActive == true) {
                        getString(R.string.screen_setup_dhw_legionella_protection_active_status)
                    } else {
                        getString(R.string.screen_setup_dhw_legionella_protection_inactive_status)
                    },
                ).takeIf { dhwConfiguration.legionellaProtection != null && !dhwConfiguration.isOnlyCirculation },
                TextPair(
                    getString(R.string.screen_setup_dhw_option_legionella_protection_start_time),
                    dhwConfiguration.legionellaStartTime?.let { formatLongTime(displaySettings.timeFormat, it) },
                ).takeIf {
                    dhwConfiguration.legionellaStartTime != null &&
                            dhwConfiguration.legionellaProtection?.isActive == true &&
                            !dhwConfiguration.isOnlyCirculation
                },
                TextPair(
                    getString(R.string.screen_setup_dhw_option_legionella_protection_weekday),
                    dhwConfiguration.legionellaWeekday?.let { getString(it.textRes) } ?: "",
                ).takeIf {
                    dhwConfiguration.legionellaWeekday != null &&
                            dhwConfiguration.legionellaProtection?.isActive == true &&
                            !dhwConfiguration.isOnlyCirculation
                },
            ),
        ).takeIf { it.items?.isNotEmpty() == true }

    /**
     * The grouping is passed as groupingType.ordinal. createTimeProgramRow then uses it to index
     * TimeSchedule.GroupingType.values() again.
     */
    private fun Context.buildNoiseReductionSection(
        noiseReductionConfig: ScheduleSettings,
        displaySettings: DisplaySettings,
    ): ResItem =
        ResItem(
            reportSection = SectionType.ADDITIONAL,
            headerRes = R.string.screen_noise_reduction_settings_title,
            items = listOf(
                TextPair(
                    getString(R.string.screen_noise_reduction_settings_user_configuration),
                    getString(noiseReductionModeTextRes(noiseReductionConfig.settings.mode)),
                ),
                createTimeProgramRow(
                    this,
                    noiseReductionConfig.schedule,
                    noiseReductionConfig.groupingType.ordinal,
                    displaySettings.timeFormat,
                ),
            ),
        )

    /**
     * Apart from the regulation mode row, which appears whenever a control type is set, every row
     * has a check on basicConfig, and many checks take the device type. Date and time use the
     * configured date and time formats. The units row tells only imperial apart from everything
     * else, and the heat source row falls back to 0 when no value exists. The installation
     * altitude is converted to the configured unit system and followed by that system's unit text.
     */
    private fun Context.buildBasicSection(basicConfig: BasicConfiguration, deviceType: DeviceType2): ResItem =
        ResItem(
            reportSection = SectionType.BASIC,
            headerRes = R.string.screen_basic_configuration_title,
            items = listOfNotNull(
                basicConfig.controlType?.let {
                    TextPair(
                        getString(R.string.screen_basic_configuration_regulation_mode),
                        getString(regulationModeTextRes(it)),
                    )
                },
                TextPair(
                    getString(R.string.screen_basic_configuration_building_type),
                    basicConfig.deviceConfig?.let { getString(buildingTypeTextRes(it)) } ?: "",
                ).takeIf { basicConfig.isConfigurable(deviceType) },
                TextPair(
                    getString(R.string.screen_basic_configuration_language),
                    getString(languageTextRes(basicConfig.language)),
                ).takeIf { basicConfig.isExceptVitodensStandard(deviceType) },
                TextPair(
                    getString(R.string.choose_country_label),
                    basicConfig.country?.name,
                ).takeIf { basicConfig.isVitocal250(deviceType) },
                TextPair(
                    getString(R.string.screen_basic_configuration_date),
                    basicConfig.module?.formatDate(basicConfig.settings.dateFormat),
                ).takeIf { basicConfig.module != null },
                TextPair(
                    getString(R.string.screen_basic_configuration_time),
                    basicConfig.circuit?.let { formatLongTime(basicConfig.settings.timeFormat, it) },
                ).takeIf { basicConfig.circuit != null },
                TextPair(
                    getString(R.string.screen_basic_configuration_daylight_saving_time),
                    getString(if (basicConfig.accessory?.enabled == true) R.string.common_yes else R.string.common_no),
                ).takeIf { basicConfig.accessory != null },
                TextPair(
                    getString(R.string.common_units),
                    getString(
                        if (basicConfig.settings.unitSystem == TemperatureUnit.IMPERIAL) R.string.report_units_imperial
                        else R.string.report_units_metric
                    ),
                ).takeIf { basicConfig.isUnitsAdjustable(deviceType) },
                TextPair(
                    getString(R.string.screen_basic_configuration_time_format),
                    getString(
                        if (basicConfig.settings.timeFormat == DisplaySettings.TimeFormat.TWELVE_HOURS)
                            R.string.screen_basic_configuration_time_format_12
                        else R.string.screen_basic_configuration_time_format_24
                    ),
                ).takeIf { basicConfig.isExceptVitodensLegacy(deviceType) },
                TextPair(
                    getString(R.string.screen_basic_configuration_date_format),
                    getString(
                        if (basicConfig.settings.dateFormat == DisplaySettings.DateFormat2.DAY_MONTH_YEAR)
                            R.string.screen_basic_configuration_date_format_ddmmyy
                        else R.string.screen_basic_configuration_date_format_mmddyy
                    ),
                ).takeIf { basicConfig.isExceptVitodensBasic(deviceType) },
                TextPair(
                    getString(R.string.screen_gas_selection_title),
                    getString(
                        when (basicConfig.fuelType) {
                            // Any fuel type other than E_GAS gets the liquid gas label.
                            FuelType.E_GAS -> R.string.screen_basic_configuration_gas_type_e
                            else -> R.string.screen_basic_configuration_gas_type_liquid
                        }
                    ),
                ).takeIf { basicConfig.isFuelTypeConfigured },
                TextPair(
                    getString(R.string.screen_basic_configuration_exhaust_pipe_type),
                    getString(
                        when (basicConfig.cascadeConfig) {
                            // Any cascade configuration other than SINGLE_SYSTEM reads as
                            // multiple.
                            ExhaustPipeSystem.SINGLE_SYSTEM -> R.string.screen_basic_configuration_exhaust_pipe_type_single
                            else -> R.string.screen_basic_configuration_exhaust_pipe_type_multiple
                        }
                    ),
                ).takeIf { basicConfig.hasFlueGasCascade() },
                TextPair(
                    getString(R.string.screen_basic_configuration_ultra_low_nox_mode),
                    when (basicConfig.options) {
                        // The ultra low NOx state reuses the active and inactive status texts of
                        // the legionella protection. Any state other than ON or OFF gives an empty
                        // value.
                        RangeState.ON -> getString(R.string.screen_setup_dhw_legionella_protection_active_status)
                        RangeState.OFF -> getString(R.string.screen_setup_dhw_legionella_protection_inactive_status)
                        else -> ""
                    },
                ).takeIf { basicConfig.hasUltraLowNoxMode(deviceType) },
                TextPair(
                    getString(R.string.screen_basic_configuration_raised_system_return_set_temperature),
                    formatTemperature(basicConfig.settings.unitSystem, this, basicConfig.heatSource?.value ?: 0),
                ).takeIf { basicConfig.hasHeatSource() },
                TextPair(
                    getString(R.string.screen_basic_configuration_exhaust_pipe_lenght),
                    basicConfig.extension?.length?.let { getString(exhaustPipeLengthTextRes(it)) }.orEmpty(),
                ).takeIf { basicConfig.hasConnectivity() },
                TextPair(
                    getString(R.string.screen_basic_configuration_exhaust_pipe_lenght_value),
                    "${basicConfig.extension?.value} m",
                ).takeIf { basicConfig.hasConnectivity() },
                TextPair(
                    getString(R.string.screen_basic_configuration_installation_altitude),
                    "${formatInstallationAltitude(basicConfig.settings.unitSystem, basicConfig.connectivity?.value ?: 0)} ${basicConfig.settings.unitSystem.unit}",
                ).takeIf { basicConfig.hasAltitude() },
            )
        )

    /**
     * The header depends on the part load: the gcb header when a part load percentage exists, the
     * maintenance header when it does not. The part load and operating hours rows appear only when
     * their values exist. The service interval row is always present and reads none when no next
     * service date is known.
     */
    private fun Context.buildBoilerSection(boilerConfiguration: BoilerConfiguration): ResItem =
        ResItem(
            reportSection = SectionType.ADDITIONAL,
            headerRes = if (boilerConfiguration.centralHeatingPartLoadPercentage != null) {
                R.string.screen_setup_gcb_title
            } else {
                R.string.screen_setup_maintenance_title
            },
            items = listOfNotNull(
                TextPair(
                    getString(R.string.screen_setup_gcb_option_max_thermal_output),
                    "${boilerConfiguration.centralHeatingPartLoadPercentage}%",
                ).takeIf { boilerConfiguration.centralHeatingPartLoadPercentage != null },
                TextPair(
                    getString(R.string.report_next_service_interval),
                    serviceIntervalText(boilerConfiguration.serviceNextDate?.interval, this),
                ),
                TextPair(
                    getString(R.string.screen_setup_gcb_option_operating_hours_till_service),
                    boilerConfiguration.operatingHoursTillService?.value.toString(),
                ).takeIf { boilerConfiguration.operatingHoursTillService != null },
            ),
        )

    /**
     * Maps each maintenance interval to its label. The when covers every enum constant plus null
     * and has no else branch, so adding an interval constant stops compilation until that constant
     * is mapped here.
     */
    private fun serviceIntervalText(interval: MaintenanceInterval.Interval?, context: Context): String =
        context.getString(
            when (interval) {
                MaintenanceInterval.Interval.NO_INTERVAL -> R.string.screen_setup_gcb_service_interval_none
                MaintenanceInterval.Interval.THREE_MONTHS -> R.string.screen_setup_gcb_service_interval_3_months
                MaintenanceInterval.Interval.SIX_MONTHS -> R.string.screen_setup_gcb_service_interval_6_months
                MaintenanceInterval.Interval.TWELVE_MONTHS -> R.string.screen_setup_gcb_service_interval_12_months
                MaintenanceInterval.Interval.EIGHTEEN_MONTHS -> R.string.screen_setup_gcb_service_interval_18_months
                MaintenanceInterval.Interval.TWENTY_FOUR_MONTHS -> R.string.screen_setup_gcb_service_interval_24_months
                // A missing interval reads the same as NO_INTERVAL.
                null -> R.string.screen_setup_gcb_service_interval_none
            }
        )

    /**
     * When hasError() is false, only the unavailable row appears. When it is true, the filling and
     * venting rows appear, and the pressure row is added only when errorType is NO_ERROR. The
     * pressure text is computed before these checks, in bar or in psi depending on
     * isRuButtonPresent.
     */
    private fun Context.buildWaterPressureSection(
        waterPressureSensor: SensorSettings,
        isRuButtonPresent: Boolean,
    ): ResItem {
        val pressure = waterPressureSensor.value
        // Bar values are rounded to one decimal: 1.46 × 10 = 14.6, roundToInt() gives 15, and 15 /
        // 10.0 prints as 1.5. Without the flag, the result of BarToPsiConverter is printed as it
        // is.
        val pressureUnitText = if (isRuButtonPresent) {
            "${(pressure * 10.0).roundToInt() / 10.0} ${getString(R.string.screen_basic_configuration_pressure_unit_bar)}"
        } else {
            "${BarToPsiConverter.convertBarToPsi(pressure)} ${getString(R.string.screen_basic_configuration_pressure_unit_psi)}"
        }

        return ResItem(
            reportSection = SectionType.BASIC,
            headerRes = R.string.screen_wait_for_filling_control_headline,
            items = listOfNotNull(
                TextPair(
                    getString(R.string.report_filling),
                    formatReportValue(
                        getString(
                            if (waterPressureSensor.filling) {
                                R.string.common_yes
                            } else {
                                R.string.common_no
                            }
                        )
                    ),
                ).takeIf { waterPressureSensor.hasError() },

                TextPair(
                    getString(R.string.report_venting),
                    formatReportValue(
                        getString(
                            when {
                                // Active venting takes priority over interrupted venting: only
                                // when venting is false does ventingInterrupted select the
                                // interrupted text.
                                waterPressureSensor.venting -> R.string.common_yes
                                waterPressureSensor.ventingInterrupted -> R.string.report_venting_interrupted
                                else -> R.string.common_no
                            }
                        )
                    ),
                ).takeIf { waterPressureSensor.hasError() },
                TextPair(
                    getString(R.string.report_pressure),
                    pressureUnitText,
                ).takeIf {
                    // The pressure value is shown only for a sensor that passes hasError() and
                    // reports no error type; any other error type leaves just the filling and
                    // venting rows.
                    waterPressureSensor.hasError() && waterPressureSensor.errorType == SensorSettings.ErrorType.NO_ERROR
                },
                TextPair(
                    getString(R.string.unavailable),
                ).takeIf {
                    // This row is the exact opposite of the three above, so a page has either this
                    // single row or up to three status rows, never both.
                    !waterPressureSensor.hasError()
                },
            ),
        )
    }

    /**
     * Lists each pack's toString() under the serial number label, one row per pack in list order.
     * An empty list gives no page at all.
     */
    private fun Context.buildBatteryPacksSection(batteryPacks: List<ParameterSet>): ResItem? =
        ResItem(
            reportSection = SectionType.BATTERY_PACKS,
            headerRes = R.string.report_battery,
            items = batteryPacks.map {
                TextPair(
                    getString(R.string.common_serial_number),
                    it.toString(),
                )
            },
        ).takeIf { batteryPacks.isNotEmpty() }

    /**
     * There is always exactly one row. When the identification is not blank and the subject key
     * identification is not empty, the identification becomes the label and the subject key label
     * the value. Otherwise the row reads nothing set, with a null value.
     */
    private fun Context.buildEmsSection(energyManagementSystem: ShipNode): ResItem =
        ResItem(
            reportSection = SectionType.ENERGY_MANAGEMENT_SYSTEM,
            headerRes = R.string.report_energy_management_system,
            items = listOfNotNull(
                (if (!energyManagementSystem.identification.isBlank() && energyManagementSystem.subjectKeyIdentification.isNotEmpty())
                    TextPair(
                        energyManagementSystem.identification,
                        energyManagementSystem.subjectKeyIdentificationLabel,
                    ) else
                    TextPair(
                        getString(R.string.report_common_nothing_set),
                        null,
                    ))
            ),
        )

    /**
     * The page exists only for one device type and is null for all others. Each of the three flags
     * adds a yes or no row only when it is not null, in the order flagOne, flagThree, flagTwo. An
     * all-null checklist therefore still gives a page, but one with no rows.
     */
    private fun Context.buildChecklistSection(
        checklist: DeviceChecklist,
        deviceType: DeviceType2,
    ): ResItem? =
        ResItem(
            reportSection = SectionType.CHECKLIST,
            headerRes = R.string.report_device_checklist_title,
            items = listOfNotNull(
                TextPair(
                    getString(R.string.report_minimum_space_kept),
                    getString(if (checklist.flagOne == true) R.string.common_yes else R.string.common_no),
                ).takeIf { checklist.flagOne != null },

                TextPair(
                    getString(R.string.report_heat_pump_module_ready),
                    getString(if (checklist.flagThree == true) R.string.common_yes else R.string.common_no),
                ).takeIf { checklist.flagThree != null },

                TextPair(
                    getString(R.string.report_outdoor_conditions_kept),
                    getString(if (checklist.flagTwo == true) R.string.common_yes else R.string.common_no),
                ).takeIf { checklist.flagTwo != null },
            ),
        ).takeIf { deviceType == DeviceType2.VITOCAL_250 }

    /**
     * A shared builder for the active power, grid guard and grid connection pages, whose section
     * type and header come from the caller. It makes one row per parameter in collection order,
     * labelled through gridParameterTextRes. Other parameters print formatValue with the unit text
     * from parameterUnitText.
     */
    private fun Context.buildPowerSettingsSection(
        gridParameters: Collection<PowerGridSetting>,
        reportSection: SectionType,
        headerRes: Int,
    ): ResItem =
        ResItem(
            reportSection = reportSection,
            headerRes = headerRes,
            items = gridParameters.map { gridParameter ->
                val label = getString(gridParameterTextRes(gridParameter))
                val property = gridParameter.property
                if (property !is PowerGridParam<*>) {
                    TODO()
                }
                TextPair(
                    label,
                    // option-type parameters show the label of the selected option instead of a formatted value
                    if (gridParameter !is PowerGridSetting.PowerType && gridParameter !is PowerGridSetting.BackGradientConditonFrequency) {
                        property.formatValue(parameterUnitText(gridParameter))
                    } else {
                        // The option's value is cut to an integer and used as an index into the
                        // list from endTypeOptionResIds; a value of 2.0 picks the third entry. The
                        // value must lie within that list's range.
                        getString(endTypeOptionResIds(gridParameter)[property.value.toInt()])
                    },
                )
            },
        )

    /**
     * The gas type, country and operating mode rows are always present, and the M-bus row is added
     * when a meter configuration exists. Every gas type except LL_GAS is labelled H gas. The M-bus
     * row reads yes only when the exchange meters include the grid exchange meter. The operating
     * mode row always reads nothing set.
     */
    private fun Context.buildFuelCellSection(fuelCellConfiguration: CommissioningParams): ResItem =
        ResItem(
            reportSection = SectionType.FUEL_CELL,
            headerRes = R.string.screen_progress_fuel_cell_title,
            items = listOfNotNull(
                TextPair(
                    getString(R.string.screen_gas_selection_title),
                    getString(
                        when (fuelCellConfiguration.gasType) {
                            FuelType.LL_GAS -> R.string.screen_gas_selection_list_item_l_gas
                            else -> R.string.screen_gas_selection_list_item_h_gas
                        }
                    ),
                ),
                TextPair(getString(R.string.report_country), countryLabel(fuelCellConfiguration, this)),
                TextPair(
                    getString(R.string.report_m_bus),
                    getString(
                        if (fuelCellConfiguration.meterConfiguration?.exchangeMeters?.contains(ExchangeMeterConfig.ExchangeMeter.GRID_EXCHA_METER) == true) {
                            R.string.common_yes
                        } else {
                            R.string.common_no
                        }
                    ),
                ).takeIf {
                    fuelCellConfiguration.meterConfiguration != null
                },
                TextPair(getString(R.string.report_fuel_cell_operating_mode), getString(R.string.report_common_nothing_set)),
            ),
        )

    /**
     * Maps the fuel cell country to its list label. Any value without its own branch gets the same
     * label as GERMANY.
     */
    private fun countryLabel(fuelCellCountry: CommissioningParams, context: Context): String =
        context.getString(
            when (fuelCellCountry.fuelCellCountry) {
                Country.GERMANY -> R.string.screen_country_selection_list_item_de
                Country.AUSTRIA -> R.string.screen_country_selection_list_item_at
                Country.FRANCE -> R.string.screen_country_selection_list_item_fr
                Country.UK -> R.string.screen_country_selection_list_item_uk
                else -> R.string.screen_country_selection_list_item_de
            }
        )

    /**
     * A single row that shows the selected drying profile text under the generic value label.
     */
    private fun Context.buildScreedDryingSection(screedDryingProfile: StepLevel): ReportPage =
        ResItem(
            reportSection = SectionType.ADDITIONAL,
            headerRes = R.string.screen_screed_drying_title,
            items = listOf(
                TextPair(
                    getString(R.string.report_generic_value),
                    screedDryingProfileText(screedDryingProfile, this),
                ),
            ),
        )

    /**
     * OFF and the six profile steps each have their own label; any other StepLevel value falls
     * back to the off label.
     */
    private fun screedDryingProfileText(screedDryingProfile: StepLevel, context: Context): String =
        context.getString(
            when (screedDryingProfile) {
                StepLevel.OFF -> R.string.screen_screed_drying_selection_list_item_off
                StepLevel.ONE -> R.string.screen_screed_drying_selection_list_item_diagram_one
                StepLevel.TWO -> R.string.screen_screed_drying_selection_list_item_diagram_two
                StepLevel.THREE -> R.string.screen_screed_drying_selection_list_item_diagram_three
                StepLevel.FOUR -> R.string.screen_screed_drying_selection_list_item_diagram_four
                StepLevel.FIVE -> R.string.screen_screed_drying_selection_list_item_diagram_five
                StepLevel.SIX -> R.string.screen_screed_drying_selection_list_item_diagram_six
                else -> R.string.screen_screed_drying_selection_list_item_off
            }
        )

    /**
     * Builds seven fixed rows. First come the lock and increase-max-demand modes, translated by
     * smartGridTextRes. Then come five temperature offsets, formatted by formatKelvin, in the
     * order DHW, buffer tank, cooling room, heating room and buffer cylinder cooling.
     */
    private fun Context.buildSmartGridSection(
        smartGridData: MeterData,
    ): ResItem {
        val lock = smartGridData.lock
        val increase = smartGridData.increaseMaxDemand
        val offsets = smartGridData.offsets

        return ResItem(
            reportSection = SectionType.EXTENSIONS,
            headerRes = R.string.smart_grid_title,
            items = listOf(
                TextPair(
                    getString(R.string.smart_grid_operating_mode_lock),
                    getString(
                        smartGridTextRes(lock.mode),
                    ),
                ),
                TextPair(
                    getString(R.string.smart_grid_operating_mode_increase_max_demand),
                    getString(
                        smartGridTextRes(increase.mode),
                    ),
                ),
                TextPair(
                    getString(R.string.smart_grid_dhw_offset),
                    formatKelvin(
                        offsets.dhw,
                        this,
                    ),
                ),
                TextPair(
                    getString(R.string.smart_grid_buffer_tank_offset),
                    formatKelvin(
                        offsets.bufferTank,
                        this,
                    ),
                ),
                TextPair(
                    getString(R.string.smart_grid_cooling_room_offset),
                    formatKelvin(
                        offsets.coolingRoom,
                        this,
                    ),
                ),
                TextPair(
                    getString(R.string.smart_grid_heating_room_offset),
                    formatKelvin(
                        offsets.heatingRoom,
                        this,
                    ),
                ),
                TextPair(
                    getString(R.string.smart_grid_buffer_cylinder_cooling_offset),
                    formatKelvin(
                        offsets.bufferCylinderCooling,
                        this,
                    ),
                ),
            ),
        )
    }

    /**
     * The page is built only when DigitalInput.isConfigurationSupported accepts the device type
     * and regulation mode. One device type files it under EXTENSIONS and labels each row with its
     * plug name. Every other type files it under BASIC and uses the generic value label. Row
     * values come from describeDigitalInput, one row per configuration in list order.
     */
    private fun Context.buildDigitalInputSection(
        digitalInputConfigurations: List<DigitalInput>,
        deviceType: DeviceType2,
        regulationMode: RegulationMode?,
    ): ResItem? =
        ResItem(
            reportSection = when (deviceType) {
                DeviceType2.VITOCAL_250 -> SectionType.EXTENSIONS
                else -> SectionType.BASIC
            },
            headerRes = R.string.report_plug_96,
            items = digitalInputConfigurations.map { config ->
                when (deviceType) {
                    DeviceType2.VITOCAL_250 -> TextPair(
                        findDigitalInputResId(config)?.let { getString(it) },
                        describeDigitalInput(config.configuration, this),
                    )
                    else -> TextPair(
                        getString(R.string.report_generic_value),
                        describeDigitalInput(config.configuration, this),
                    )
                }
            },
        ).takeIf { DigitalInput.isConfigurationSupported(deviceType, regulationMode) }

    /**
     * Finds the plug constant whose index equals the configuration's index; for example, index 3
     * selects the plug with index 3. With no match the result is null, and the row label is then
     * null.
     */
    private fun findDigitalInputResId(config: DigitalInput): Int? =
        DigitalInputType.PlugType.values().find { it.index == config.index }
            ?.let { plugTextRes(it) }

    /**
     * Returns the localised list item text for the configured function, looked up through
     * hmuListItemTextRes.
     */
    private fun describeDigitalInput(
        genericDigitalInputConfiguration: DigitalInput.DigitalInputFunction,
        context: Context,
    ): String =
        context.getString(hmuListItemTextRes(genericDigitalInputConfiguration))

    /**
     * Each function becomes a row titled with its one-based number, so index 0 passes 1 to the
     * entry title format. The value is the label of the function's type, or the no-function label
     * when the type is null. For one device type, take(1) keeps only the first row, so four
     * functions give one row. An empty collection gives a single nothing-set row, and one other
     * device type gets no page at all.
     */
    private fun Context.buildDigitalAccessorySection(
        digitalAccessoryFunctions: Collection<DigitalAccessoryFunction>,
        deviceType: DeviceType2,
    ): ResItem? = ResItem(
        reportSection = SectionType.BASIC,
        headerRes = R.string.screen_setup_emea1_title,
        items = if (digitalAccessoryFunctions.isNotEmpty()) {
            digitalAccessoryFunctions.map {
                TextPair(
                    getString(R.string.screen_setup_emea1_entry_title, it.index + 1),
                    getString(
                        digitalAccessoryFunctions.elementAt(it.index).type?.let { type -> emea1ListItemTextRes(type) }
                            ?: R.string.screen_setup_emea1_list_item_no_function
                    ),
                )
            }.take(
                if (deviceType == DeviceType2.VITODENS_100)
                    1
                else
                    digitalAccessoryFunctions.size
            )
        } else listOf(
            TextPair(
                getString(R.string.report_generic_value),
                getString(R.string.report_common_nothing_set),
            ),
        )
    ).takeIf { deviceType != DeviceType2.VITODENS_050 }

    /**
     * The page exists for one device type, or for any device type except the one the condition
     * excludes when the regulation mode is WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED. Each remote
     * control is listed under its circuit header, with the option label for its type.
     */
    private fun Context.buildRemoteControlSection(
        remoteControls: Collection<HeatingConfig>,
        regulationMode: RegulationMode?,
        deviceType: DeviceType2,
    ): ResItem? =
        ResItem(
            reportSection = SectionType.BASIC,
            headerRes = R.string.screen_setup_remote_control_title,
            items = run {
                // Remote control rows need a non-empty list and the same device or mode condition
                // as the page; otherwise a single nothing-set row is shown. The option label is
                // chosen by the ordinal of RemoteControlTypes.typeOf, so the list from
                // optionLabels has to follow the enum's order.
                if (remoteControls.isNotEmpty() && (deviceType == DeviceType2.VITOCAL_250 || regulationMode == RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED))
                    remoteControls.map {
                        TextPair(
                            heatingCircuitIndexText(this@buildRemoteControlSection, deviceType, it.programIndex),
                            RemoteControlTypes.optionLabels(
                                this@buildRemoteControlSection,
                                deviceType
                            )[RemoteControlTypes.typeOf(it).ordinal]
                        )
                    }
                else
                    listOf(
                        TextPair(
                            getString(R.string.report_generic_value),
                            getString(R.string.report_common_nothing_set),
                        ),
                    )
            }
        ).takeIf { deviceType == DeviceType2.VITOCAL_250 || (deviceType != DeviceType2.VITODENS_050 && regulationMode == RegulationMode.WEATHER_BY_OUTSIDE_SENSOR_CONTROLLED) }

    /**
     * The system row maps the meter source type; NONE and any other or missing type both read no
     * function. The wiring scheme row appears when isWiringModeSet() is true, and the secondary
     * meter row when isEnergyMeterReady() is true. A missing wiring mode or energy meter reads
     * nothing set. A present meter shows its bus address through the node id format.
     */
    private fun Context.buildHemsSection(hems: HemsConfiguration): ResItem =
        ResItem(
            reportSection = SectionType.ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION,
            headerRes = R.string.report_energy_management_system,
            items = listOfNotNull(
                TextPair(
                    getString(R.string.report_energy_management_property_system),
                    getString(
                        when (hems.meterSource?.type) {
                            HemsDevice.ItemType.BUILT_IN -> R.string.screen_energy_management_option_hems
                            HemsDevice.ItemType.EXTERNAL -> R.string.screen_energy_management_option_external_ems
                            HemsDevice.ItemType.NONE -> R.string.screen_energy_management_option_noFunction_ems
                            else -> R.string.screen_energy_management_option_noFunction_ems
                        },
                    ),
                ),
                TextPair(
                    getString(R.string.report_energy_management_property_wiring_scheme),
                    getString(hems.wiringMode?.let { wiringSchemeTextRes(it) } ?: R.string.report_common_nothing_set),
                ).takeIf { hems.isWiringModeSet() },
                TextPair(
                    getString(R.string.report_energy_meter_secondary),
                    hems.energyMeter?.let { getString(R.string.screen_energy_meter_node_id, it.busAddress) }
                        ?: getString(R.string.report_common_nothing_set),
                ).takeIf { hems.isEnergyMeterReady() },
            ),
        )

    /**
     * The system row follows emsFeature: one feature maps to the external system label, another to
     * the built-in label, and anything else to nothing set. The wiring scheme row needs isEnabled,
     * and the secondary meter row needs isHomeEnergyReady(). When isEebusActivated() is true, a
     * row uses the network identification as its label and the subject key label as its value;
     * both are null when no network state exists.
     */
    private fun Context.buildEnergyManagementSystemConfigSection(energyControlSettings: EnergyControlSettings): ResItem =
        ResItem(
            reportSection = SectionType.ENERGY_MANAGEMENT_SYSTEM_CONFIGURATION,
            headerRes = R.string.report_energy_management_system,
            items = listOfNotNull(
                TextPair(
                    getString(R.string.report_energy_management_property_system),
                    when (energyControlSettings.emsFeature) {
                        SystemCapabilities.Feature.EEBUS -> getString(R.string.screen_energy_management_option_external_ems)
                        SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM -> getString(R.string.screen_energy_management_option_hems)
                        else -> getString(R.string.report_common_nothing_set)
                    },
                ),
                TextPair(
                    getString(R.string.report_energy_management_property_wiring_scheme),
                    getString(energyControlSettings.webSocketConfig?.let { wiringSchemeTextRes(it) } ?: R.string.report_common_nothing_set),
                ).takeIf { energyControlSettings.isEnabled },
                TextPair(
                    energyControlSettings.networkState?.identification,
                    energyControlSettings.networkState?.subjectKeyIdentificationLabel,
                ).takeIf { energyControlSettings.isEebusActivated() },
                TextPair(
                    getString(R.string.report_energy_meter_secondary),
                    energyControlSettings.pccEnergyMeter
                        ?.let { getString(R.string.screen_energy_meter_node_id, it.busAddress) }
                        ?: getString(R.string.report_common_nothing_set),
                ).takeIf { energyControlSettings.isHomeEnergyReady() },
            ),
        )

    /**
     * When isPumpNeeded accepts the configuration for this release, the rows are the thermostat
     * rows, then the per-circuit rows, then the DHW, hydraulic separator and solar rows, and
     * finally an optional smart grid row. Otherwise the page holds only the not-configurable row.
     * DHW, separator and solar each show only the first entry of their list, and an empty list is
     * shown as its NOTHING option.
     */
    private fun Context.buildHydraulicSection(
        hydraulicSystemConfig: HydraulicSystemConfig2,
        regulationMode: RegulationMode?,
        selectedSystemScheme: ComponentSelection?,
        thermostatTerminalConfig: ThermostatTerminalConfiguration?,
        selectedSmartGridMode: SmartGridMode?,
        remoteControls: List<HeatingConfig>?,
        deviceRelease: DeviceRelease,
    ): ResItem =
        ResItem(
            reportSection = SectionType.BASIC,
            headerRes = R.string.screen_system_scheme_title,
            items = if (isSystemSchemeConfigurable.isPumpNeeded(hydraulicSystemConfig, deviceRelease)) {
                buildThermostatRows(deviceRelease, selectedSystemScheme, thermostatTerminalConfig, regulationMode) +
                        buildCentralHeatingRows(deviceRelease, hydraulicSystemConfig, selectedSystemScheme, regulationMode, remoteControls) +
                        listOfNotNull(
                            TextPair(
                                getString(R.string.screen_system_scheme_dhw),
                                getString(dhwOptionTextRes(hydraulicSystemConfig.dhwCylinders.firstOrNull() ?: HydraulicSystemConfig2.DhwCylinderType.NOTHING)),
                            ),
                            TextPair(
                                getString(R.string.screen_system_scheme_hydraulic_separator),
                                getString(hydraulicSeparatorTextRes(hydraulicSystemConfig.hydraulicSeparators.firstOrNull() ?: HydraulicSystemConfig2.HydraulicSeparatorType.NOTHING)),
                            ),
                            TextPair(
                                getString(R.string.screen_system_scheme_solar),
                                getString(solarOptionTextRes(hydraulicSystemConfig.solarCircuits.firstOrNull() ?: HydraulicSystemConfig2.SolarCircuitType.NOTHING)),
                            ),
                            TextPair(
                                getString(R.string.screen_system_scheme_smart_grid),
                                selectedSmartGridMode?.let { getString(smartGridTextRes(it)) },
                            ).takeIf {
                                selectedSmartGridMode != null
                            },
                        )
            } else {
                listOf(
                    TextPair(
                        getString(R.string.screen_section_not_configurable),
                    )
                )
            },
        )

    /**
     * Runs only when both a selected scheme and a thermostat terminal configuration exist, and
     * only for device types with a heatingCircuitLayout; otherwise the result is empty. For each
     * selectable index, the scheme index is shifted down by the layout's first circuit index to
     * find the terminal circuit. For example, index 3 with a first index of 1 looks up terminal
     * circuit 2. Indices without a configured option are dropped.
     */
    private fun Context.buildThermostatRows(
        deviceRelease: DeviceRelease,
        selectedSystemScheme: ComponentSelection?,
        thermostatTerminalConfig: ThermostatTerminalConfiguration?,
        regulationMode: RegulationMode?,
    ): List<TextPair> = if (selectedSystemScheme != null && thermostatTerminalConfig != null) {
        deviceRelease.deviceType!!.heatingCircuitLayout?.let { profile ->
            ComponentSelection.filterSelectableIndices(
                selectedSystemScheme,
                deviceRelease,
                regulationMode,
            ).mapNotNull { index ->
                // thermostat terminal circuits are counted from the device's first terminal circuit
                val heatingCircuitIndex = index - profile.firstCircuitIndex
                val heatingCircuitThermostatOption =
                    thermostatTerminalConfig.circuits
                        .firstOrNull { circuitConfig -> circuitConfig.index == heatingCircuitIndex }
                        ?.option
                if (heatingCircuitThermostatOption != null) {
                    // The label and the option text use the shifted circuit index, but the check
                    // reads heatingCircuitSets with the unshifted scheme index. The row is kept
                    // only when that set contains a thermostat terminal circuit.
                    TextPair(
                        getString(heatingZoneTextRes(heatingCircuitIndex)),
                        getString(
                            hzOptionTextRes(heatingCircuitThermostatOption, heatingCircuitIndex, deviceRelease.deviceType!!)
                        ),
                    ).takeIf { _ ->
                        selectedSystemScheme.heatingCircuitSets[index]
                            .contains(HydraulicSystemConfig2.CentralHeatingCircuitType.THERMOSTAT_TERMINAL_CIRCUIT)
                    }
                } else {
                    null
                }
            }
        } ?: emptyList()
    } else {
        emptyList()
    }

    /**
     * For every selectable index, emits the circuit's option text under its index title. A program
     * row follows when the device is of one type and some remote control's programIndex equals
     * that index. The pairs are flattened in index order, so two indices give up to four rows.
     */
    private fun Context.buildCentralHeatingRows(
        deviceRelease: DeviceRelease,
        hydraulicSystemConfig: HydraulicSystemConfig2,
        selectedSystemScheme: ComponentSelection?,
        regulationMode: RegulationMode?,
        remoteControls: List<HeatingConfig>?,
    ): List<TextPair> = ComponentSelection
        .filterSelectableIndices(
            selectedSystemScheme,
            deviceRelease,
            regulationMode,
        )
        .map { index ->
            listOfNotNull(
                TextPair(
                    getHeatingCircuitIndexTextRes(this, deviceRelease.deviceType!!, index),
                    centralHeatingText(hydraulicSystemConfig, index, this),
                ),
                TextPair(
                    heatingCircuitTypeTitle(this, index),
                    heatingCircuitProgramText(remoteControls, index, this),
                ).takeIf {
                    deviceRelease.deviceType == DeviceType2.VITOCAL_250 &&
                            remoteControls?.any { remoteControl ->
                                remoteControl.programIndex == index
                            } == true
                }
            )
        }.flatten()

    /**
     * Reads the circuit type at the given position in centralHeatingCircuits, so the index must
     * fall inside that list. The selectable indices from ComponentSelection are used without any
     * shift.
     */
    private fun centralHeatingText(
        hydraulicConfiguration: HydraulicSystemConfig2,
        index: Int,
        context: Context,
    ): String {
        return context.getString(
            heatingCircuitOptionTextRes(hydraulicConfiguration.centralHeatingCircuits[index])
        )
    }

    /**
     * Title for the per-circuit type row, formatted with the display value that toDisplayValue()
     * gives for the index.
     */
    private fun heatingCircuitTypeTitle(context: Context, index: Int): String =
        context.getString(
            R.string.screen_system_scheme_heating_cooling_circuit_type,
            index.toDisplayValue()
        )

    /**
     * Finds the first remote control whose programIndex matches and translates its heating mode
     * with mixerCircuitTextRes. A null list or no match gives null, which the row then shows as
     * its value.
     */
    private fun heatingCircuitProgramText(
        remoteControls: List<HeatingConfig>?,
        index: Int,
        context: Context,
    ): String? =
        remoteControls?.let {
            it.firstOrNull { remoteControl ->
                remoteControl.programIndex == index
            }?.heatingMode
        }?.let {
            context.getString(mixerCircuitTextRes(it))
        }

    /**
     * Drops null entries, sorts by identifier and builds one page per self test; the header
     * formats the identifier's display value into the result title. Example: identifiers 2 and 1
     * produce the page for 1 first, then the page for 2.
     */
    private fun Context.buildSelfTestSections(inverterSelfTest: ListPayload): List<StringItem> =
        inverterSelfTest
            .list.filterNotNull()
            .sortedBy { it.identifier }
            .map {
                StringItem(
                    reportSection = SectionType.SELF_TEST,
                    headerText = String.format(
                        getString(R.string.self_test_inverter_result_x),
                        it.identifier.toDisplayValue()
                    ),
                    items = buildSelfTestRows(it),
                )
            }

    /**
     * The count row, which shows the revision, always comes first. Each of the ten limit rows
     * follows only when its status is not STATUS_NOT_APPLICABLE. Voltage-type results go through
     * buildVoltageRow and frequency-type results through buildLabelRow; the two differ only in the
     * unit attached to the values.
     */
    private fun Context.buildSelfTestRows(
        config: InverterSelfTest,
    ): List<TextPair> = listOfNotNull(
        TextPair(
            getString(R.string.self_test_inverter_result_count),
            config.revision.toString(),
        ),
        buildVoltageRow(this, getString(R.string.self_test_inverter_result_upper_voltage_limit), config.upperVoltageLimit)
            .takeIf { config.upperVoltageLimit.status != RunStatus.STATUS_NOT_APPLICABLE },
        buildVoltageRow(this, getString(R.string.self_test_inverter_result_lower_voltage_limit), config.lowerVoltageLimit)
            .takeIf { config.lowerVoltageLimit.status != RunStatus.STATUS_NOT_APPLICABLE },
        buildLabelRow(this, getString(R.string.self_test_inverter_result_upper_frequency_limit), config.upperFrequencyLimit)
            .takeIf { config.upperFrequencyLimit.status != RunStatus.STATUS_NOT_APPLICABLE },
        buildLabelRow(this, getString(R.string.self_test_inverter_result_lower_frequency_limit), config.lowerFrequencyLimit)
            .takeIf { config.lowerFrequencyLimit.status != RunStatus.STATUS_NOT_APPLICABLE },
        buildVoltageRow(this, getString(R.string.self_test_inverter_result_upper_ten_minutes_average_limit), config.upperTemperatureLimit)
            .takeIf { config.upperTemperatureLimit.status != RunStatus.STATUS_NOT_APPLICABLE },
        buildVoltageRow(this, getString(R.string.self_test_inverter_result_lower_ten_minutes_average_limit), config.lowerTemperatureLimit)
            .takeIf { config.lowerTemperatureLimit.status != RunStatus.STATUS_NOT_APPLICABLE },
        buildLabelRow(this, getString(R.string.self_test_inverter_result_upper_external_frequency_limit), config.upperEfficiencyLimit)
            .takeIf { config.upperEfficiencyLimit.status != RunStatus.STATUS_NOT_APPLICABLE },
        buildLabelRow(this, getString(R.string.self_test_inverter_result_lower_external_frequency_limit), config.lowerEfficiencyLimit)
            .takeIf { config.lowerEfficiencyLimit.status != RunStatus.STATUS_NOT_APPLICABLE },
        buildVoltageRow(this, getString(R.string.self_test_inverter_result_upper_second_voltage_limit), config.upperSupplyVoltageLimit)
            .takeIf { config.upperSupplyVoltageLimit.status != RunStatus.STATUS_NOT_APPLICABLE },
        buildVoltageRow(this, getString(R.string.self_test_inverter_result_lower_second_voltage_limit), config.lowerSupplyVoltageLimit)
            .takeIf { config.lowerSupplyVoltageLimit.status != RunStatus.STATUS_NOT_APPLICABLE },
    )

    /**
     * Row for a frequency-type result; its values are printed with Hz.
     */
    private fun buildLabelRow(context: Context, label: String, result: SelfTestResultFrequencyLimit): TextPair =
        TextPair(label, formatFrequencyResult(context, result))

    /**
     * Row for a voltage-type result; its values are printed with V.
     */
    private fun buildVoltageRow(context: Context, label: String, result: SelfTestResultVoltageLimit): TextPair =
        TextPair(label, formatVoltageResult(context, result))

    /**
     * Passes the frequency result's measured value, cut-off limit, cut-off value, cut-off time and
     * status to the shared formatter.
     */
    private fun formatFrequencyResult(context: Context, result: SelfTestResultFrequencyLimit): String =
        formatSelfTestResult(
            context,
            result.measuredValue,
            result.cutOffLimit,
            result.cutOffValue,
            result.cutOffTime,
            result.status,
            "Hz",
        )

    private fun formatVoltageResult(context: Context, result: SelfTestResultVoltageLimit): String =
        formatSelfTestResult(
            context,
            result.measuredValue,
            result.cutOffLimit,
            result.cutOffValue,
            result.cutOffTime,
            result.status,
            "V",
        )

    /**
     * Builds five lines: measured value, cut-off limit and cut-off value with two decimals and the
     * unit, then the cut-off time in ms, then the localised status. Example: a measured 230.456
     * with V is printed as "230.46 V" after its label. String.format without a Locale uses the
     * default locale, so the decimal separator can be a comma on some devices.
     */
    private fun formatSelfTestResult(
        context: Context,
        measuredValue: Double,
        cutOffLimit: Double,
        cutOffValue: Double,
        cutOffTime: Int,
        status: RunStatus,
        unit: String,
    ): String = listOfNotNull(
        String.format(
            "%s %.2f %s",
            context.getString(R.string.self_test_inverter_result_measured_value),
            measuredValue,
            unit,
        ),
        String.format(
            "%s %.2f %s",
            context.getString(R.string.self_test_inverter_result_cut_off_limit),
            cutOffLimit,
            unit,
        ),
        String.format(
            "%s %.2f %s",
            context.getString(R.string.self_test_inverter_result_cut_off_value),
            cutOffValue,
            unit,
        ),
        "${context.getString(R.string.self_test_inverter_result_cut_off_time)} $cutOffTime ms",
        "${context.getString(R.string.self_test_inverter_result_status)}: ${context.getString(selfTestStatusTextRes(status))}",
    ).joinToString(separator = "\n")

    /**
     * A single fixed result row. The text does not change with the status object; the page appears
     * whenever the report carries a flue gas status.
     */
    private fun Context.buildFlueGasSection(flueGasSensorTestMode: FlueGasSensorTestModeStatus): ResItem =
        ResItem(
            reportSection = SectionType.BASIC,
            headerRes = R.string.report_flue_gas,
            items = listOf(
                TextPair(
                    getString(R.string.common_result),
                    getString(R.string.report_flue_gas_result),
                ),
            )
        )

    /**
     * Any DTC error turns the result into the errors text; an empty list reads success.
     */
    private fun Context.buildErrorsSection(dtcErrors: List<DtcError>): ResItem =
        ResItem(
            reportSection = SectionType.SUMMARY,
            headerRes = R.string.common_summary,
            items = listOf(
                TextPair(
                    getString(R.string.common_result),
                    getString(
                        if (dtcErrors.isNotEmpty()) R.string.report_result_errors else R.string.report_result_success
                    ),
                ),
            ),
        )

    /**
     * Wraps a single page in a list so that it fits the list-valued slot in buildAllSections; a
     * null configuration gives null. One device type files the page under EXTENSIONS and all
     * others under BASIC. The two parameter rows show on or off. The maximum power row appears
     * only when a value exists and is formatted in kilowatts from its Double form.
     */
    private fun Context.buildElectricHeaterSection(
        electricHeaterConfig: ElectricalHeaterConfiguration?,
        deviceType: DeviceType2,
    ): List<ResItem>? =
        electricHeaterConfig?.let { config ->
            listOf(
                ResItem(
                    reportSection = when (deviceType) {
                        DeviceType2.VITOCAL_250 -> SectionType.EXTENSIONS
                        else -> SectionType.BASIC
                    },
                    headerRes = R.string.electric_heater_title,
                    items = listOfNotNull(
                        TextPair(
                            getString(R.string.electric_heater_param_domestic_hot_water_supply),
                            config.params.describeHeaterParam(this, ElectricalHeaterConfigurationStruct.ElectricalHeaterParam.DOMESTIC_HOT_WATER_SUPPLY),
                        ),
                        TextPair(
                            getString(R.string.electric_heater_param_space_climate_heating),
                            config.params.describeHeaterParam(this, ElectricalHeaterConfigurationStruct.ElectricalHeaterParam.SPACE_CLIMATE_HEATING),
                        ),
                        TextPair(
                            getString(R.string.electric_heater_param_maximum_power),
                            config.maxPower?.let { formatKilowatt(it.toDouble(), this) },
                        ).takeIf { config.maxPower != null },
                    ),
                ),
            )
        }

    /**
     * Reads on when the parameter set contains the requested parameter, and off otherwise.
     */
    private fun ElectricHeaterParams.describeHeaterParam(
        context: Context,
        param: ElectricalHeaterConfigurationStruct.ElectricalHeaterParam,
    ): String =
        context.getString(if (params.contains(param)) R.string.common_on else R.string.common_off)

    /**
     * Builds one page per zone, in input order, with the zone number in the header. When the
     * zone's regulation mode is unsupported, the emitter row is dropped and the not-configurable
     * row takes its place, because the two checks are opposites. The name row needs hasName(), and
     * a null name is shown as an empty string. The heat curve row needs weather-based central
     * heating, and the flow temperature row needs constant central heating; the latter uses the
     * zone's own unit system.
     */
    private fun Context.buildHeatingZoneSections(
        heatingZoneConfigurations: List<HeatingZoneConfiguration>,
    ): List<StringItem> = heatingZoneConfigurations.map { heatingZoneConfig ->
        StringItem(
            reportSection = SectionType.ADDITIONAL,
            headerText = String.format(getString(R.string.screen_setup_heating_zone_title), heatingZoneConfig.getHeatingZoneNumber()),
            items = listOfNotNull(
                TextPair(
                    getString(R.string.screen_setup_heating_zones_rename_zone),
                    heatingZoneConfig.name ?: "",
                ).takeIf { heatingZoneConfig.hasName() },
                TextPair(
                    getString(R.string.screen_setup_heating_zone_option_emitter_type),
                    heatingZoneConfig.getEmitterType()?.let { getString(emitterTypeTextRes(it)) },
                ).takeIf { heatingZoneConfig.hasSupportedRegulationMode() },
                TextPair(
                    getString(R.string.screen_setup_heating_circuits_option_heat_curve),
                    getString(
                        R.string.screen_setup_heating_circuits_option_heat_curve_values,
                        heatingZoneConfig.heatingCurve.factor, heatingZoneConfig.heatingCurve.lowerBound
                    ),
                ).takeIf { heatingZoneConfig.isWeatherCentralHeating() },
                TextPair(
                    getString(R.string.screen_setup_heating_zone_option_flow_temperature),
                    formatTemperature(
                        heatingZoneConfig.unitsAndFormats.unitSystem,
                        this,
                        heatingZoneConfig.temperatureSetpoint.current,
                    ),
                ).takeIf { heatingZoneConfig.isConstantCentralHeating() },
                TextPair(getString(R.string.screen_section_not_configurable)).takeIf { !heatingZoneConfig.hasSupportedRegulationMode() },
            ),
        )
    }

    /**
     * LAN is reported only when connectivity is both enabled and connected; anything else reads
     * none. The network mode row, static IP or DHCP, appears only in the LAN case.
     */
    private fun Context.buildConnectivitySection(
        connectivitySettings: ConnectivitySettings
    ): ResItem = ResItem(
        reportSection = SectionType.CONNECTIVITY_SETTINGS,
        headerRes = R.string.screen_connectivity_title,
        items = listOfNotNull(
            TextPair(getString(R.string.screen_connectivity_connectivity),
                when {
                    connectivitySettings.enabled && connectivitySettings.connected -> getString(R.string.screen_connectivity_connectivity_lan)
                    else -> getString(R.string.screen_connectivity_connectivity_none)
                }),
            TextPair(getString(R.string.screen_connectivity_network_mode),
                when {
                    connectivitySettings.network.isStaticIp -> getString(R.string.screen_connectivity_network_mode_static_ip)
                    else -> getString(R.string.screen_connectivity_network_mode_dhcp)
                }).takeIf { connectivitySettings.enabled && connectivitySettings.connected }
        )
    )

    /**
     * The first row reads activated only for the inverter mode with island function. The spare
     * load row needs an active setup, and the passed-test row needs a test that terminated
     * successfully. The reserve capacity row needs an active setup with a reserve. Numeric values
     * are printed with toString().
     */
    private fun Context.buildBackupPowerSection(
        backupPowerSettings: BackupPowerSupply
    ): ResItem = ResItem(
        reportSection = SectionType.BACKUP_POWER_SUPPLY,
        headerRes = R.string.screen_backup_power_supply_list_backup_power_supply,
        items = listOfNotNull(
            TextPair(getString(R.string.screen_backup_power_supply_list_backup_power_supply),
                when {
                    backupPowerSettings.inverter.inverterMode == InverterConfiguration.InverterMode.INVERTER_WITH_ISLAND_FUNCTION -> getString(R.string.common_activated)
                    else -> getString(R.string.common_deactivated)
                }),
            TextPair(getString(R.string.screen_backup_power_supply_list_backup_spare_load),
                backupPowerSettings.spareLoad.reserveCharge.toString())
                .takeIf { backupPowerSettings.isActive },
            TextPair(getString(R.string.common_test), getString(R.string.common_passed))
                .takeIf { backupPowerSettings.backupTestResult?.status == EnabledStatus.Status.TERMINATED_SUCCESSFULLY },
            TextPair(getString(R.string.screen_backup_power_supply_list_reserve_capacity),
                backupPowerSettings.reserveCapacity?.value.toString())
                .takeIf { backupPowerSettings.isActive && backupPowerSettings.hasReserve },
        )
    )

    /**
     * The grouping number indexes TimeSchedule.GroupingType.values(), so it must be between 0 and the
     * constant count minus 1, or the call throws. ensureValid() runs before the schedules are
     * formatted. A null program still yields a row: the value is null and the title falls back to
     * the heating circuit label.
     */
    private fun createTimeProgramRow(
        context: Context,
        timeProgram: TimeSchedule?,
        grouping: Int,
        timeFormat: DisplaySettings.TimeFormat,
    ): TextPair =
        TextPair(
            context.getString(timeProgramTitleRes(timeProgram)),
            timeProgram?.let {
                it.ensureValid()
                timeProgramText(it, TimeSchedule.GroupingType.values()[grouping], timeFormat, context)
            },
        )

    /**
     * Chooses the schedule title by type. A null program, which createTimeProgramRow can pass,
     * gets the heating circuit title, the same as HEATING_CIRCUIT.
     */
    private fun timeProgramTitleRes(timeProgram: TimeSchedule?): Int =
        when (timeProgram?.type) {
            TimeScheduleDay.ScheduleType.CIRCULATION -> R.string.screen_setup_dhw_option_circulation_time_program
            TimeScheduleDay.ScheduleType.DHW -> R.string.screen_setup_dhw_option_time_program
            TimeScheduleDay.ScheduleType.NOISE_REDUCTION -> R.string.screen_noise_reduction_time_schedule_title
            TimeScheduleDay.ScheduleType.HEATING_CIRCUIT -> R.string.screen_setup_heating_circuits_time_program
            null -> R.string.screen_setup_heating_circuits_time_program
        }

    /**
     * Both multi-family variants share one label, and single family has its own.
     */
    private fun buildingTypeTextRes(buildingType: BuildingType): Int =
        when (buildingType) {
            BuildingType.ONE_FAMILY -> R.string.screen_basic_configuration_building_type_single
            BuildingType.MULTI_FAMILY_ONLY_HEATING,
            BuildingType.MULTI_FAMILY_HEATING_DOMESTIC_HOT_WATER,
            -> R.string.screen_basic_configuration_building_type_multi
            BuildingType.TOWN_HOUSE -> TODO()
        }

    /**
     * Asks the display unit system to convert the value, with METRIC as the second argument, and
     * appends the unit text for the display system.
     */
    private fun formatTemperature(unitSystem: TemperatureUnit, context: Context, value: Int): String =
        "${unitSystem.convertTo(value, TemperatureUnit.METRIC)} ${context.getString(temperatureUnitTextRes(unitSystem))}"

    /**
     * Converts the altitude through the configured unit system, with METRIC as the second
     * argument. The caller appends the unit text.
     */
    private fun formatInstallationAltitude(unitSystem: TemperatureUnit, value: Int): Int =
        unitSystem.convertAltitude(value, TemperatureUnit.METRIC)

    /**
     * Short time text for schedule start times. TimeFormatter gets true only for
     * TWENTY_FOUR_HOURS, so every other format is treated as twelve-hour.
     */
    private fun formatTime(timeFormat: DisplaySettings.TimeFormat, time: Time): String =
        TimeFormatter.formatShort(timeFormat == DisplaySettings.TimeFormat.TWENTY_FOUR_HOURS, time)

    /**
     * Long time text with the same 24-hour rule. It is used for schedule end times, the configured
     * clock time and the legionella start time.
     */
    private fun formatLongTime(timeFormat: DisplaySettings.TimeFormat, time: Time): String =
        TimeFormatter.formatLong(timeFormat == DisplaySettings.TimeFormat.TWENTY_FOUR_HOURS, time)

    /** A grid parameter's value with its unit; null for a parameter that holds no value. */
    private fun describeGridParameter(gridParameter: PowerGridSetting, context: Context): String? =
        (gridParameter.property as? PowerGridParam<*>)?.formatValue(parameterUnitText(gridParameter))

    /** Values are shown as they are. */
    private fun formatReportValue(value: String): String = value

    /** A wiring scheme's name; no scheme chosen reads as nothing set. */
    private fun wiringSchemeTextRes(option: ElectricalWiringOption): Int =
        if (option == ElectricalWiringOption.NOTHING) R.string.report_common_nothing_set else electricalWiringOptionRes(option)
}
