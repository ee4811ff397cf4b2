/*
 * Builds a device report for one device type from live device readings, the commissioning session
 * and the planned configurations. observeReport takes the regulation mode, display settings and
 * hydraulic configuration and hands each set to combineReportParts along with the current planned
 * configurations. combineReportParts pairs a report from generateReportItems with the filling and
 * venting state, execution status, device status and measurement state, and ReportCombiner merges
 * them into one report. generateReportItems fills a single DeviceReport.Builder with the items
 * chosen by getListOfItems, then stamps the session dates and additional info.
 */
package com.example

import com.example.DeviceConfiguration.ReportItemType
import com.zenbetor.vizard.domain.DeviceReport
import java.util.Date

/**
 * Generates a device report from the device data, the commissioning session and the planned configurations.
 */
class DeviceReportGenerator constructor(
    val hmuCommunicationRepository: HmuCommunicationRepository,
    val commissioningSessionRepository: CommissioningSessionRepository,
    val getFillingVentingHMU: FillingVentingUseCase,
    val getViPlanRepository: GetViPlanRepository,
    val generateHMUReportItem: GenerateHmuReportItem,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase(threadExecutor, postExecutionThread) {

    /**
     * The regulation mode arrives wrapped in OptionalValue and is passed on as a possibly null
     * value; the planned configurations are read inside the lambda, so each time it runs it uses
     * the list current at that moment.
     */
    override fun observeReport(parameter: DeviceType2) : zv9<DeviceReport> {
        return zv9.K1(
            hmuCommunicationRepository.observeRegulationMode(),
            hmuCommunicationRepository.observeUnitsAndFormats(),
            hmuCommunicationRepository.observeHydraulicConfiguration(),
            dx9<OptionalValue<RegulationMode>, DisplaySettings, HydraulicSystemConfig, zv9<DeviceReport>> { regulationMode: OptionalValue<RegulationMode>, unitsAndFormats: DisplaySettings, hydraulicConfiguration: HydraulicSystemConfig ->
                combineReportParts(parameter, regulationMode.value, unitsAndFormats, hydraulicConfiguration, this.getViPlanRepository.getViPlanConfigurations())
            }
        )
        // the zip emits one report stream per combination, so these streams are flattened here
        .h0 { it }
    }

    fun combineReportParts(
        device: DeviceType2,
        regulationMode: RegulationMode?,
        displaySettings: DisplaySettings,
        hydraulicSystemConfig: HydraulicSystemConfig,
        viPlanConfigurations: List<ViPlanConfigurationVdd>
    ): zv9<DeviceReport> {
        // The combiner gets the same configuration list that chose the report items, plus this
        // generator, through which it reads the session's additional info.
        val reportComposer = ReportCombiner(viPlanConfigurations, this);
        // The combiner's parameters take DeviceReport, Boolean, ExecutionStatus, DeviceStatus and
        // MeasurementState in that order, so these five sources must keep this order.
        val observable = zv9.I1(
            generateReportItems(device, regulationMode, displaySettings, hydraulicSystemConfig, viPlanConfigurations),
            commissioningSessionRepository.observeFillingVentingVisible(),
            commissioningSessionRepository.observeExecutionStatus(),
            getFillingVentingHMU.execute(),
            hmuCommunicationRepository.observeMeasurementState(0),
            reportComposer
        )
        return observable
    }

    fun generateReportItems(device: DeviceType2, regulationMode: RegulationMode?, unitsAndFormats: DisplaySettings, hydraulicConfiguration: HydraulicSystemConfig,
                    viplanConfiguration: List<ViPlanConfigurationVdd>): zv9<DeviceReport> {
        // One builder is shared by every report item, so each getReportItem call adds to the same
        // report rather than to a fresh one.
        val deviceReport = DeviceReport.Builder();
        val observableBuilder = zv9.r0(getListOfItems(device, viplanConfiguration));
        // For each item type from getListOfItems, the lambda passes the shared builder with the
        // regulation mode, display settings, hydraulic configuration and device to the item
        // generator.
        val observable = observableBuilder.x { reportable: ReportItemType ->
            val builderEntry = deviceReport;
            val reportItemGeneratorEntry = generateHMUReportItem;
            reportItemGeneratorEntry.getReportItem(reportable, builderEntry, regulationMode, unitsAndFormats, hydraulicConfiguration, device)
        }
        // only the builder after the last report item is needed
        return observable.k1(1).z0 { builder: DeviceReport.Builder ->
                builder.startDate(commissioningSessionRepository.getStartDate());
                // The end date is the moment this lambda runs, while the start date and additional
                // info come from the commissioning session.
                builder.endDate(Date());
                builder.additionalInfo(commissioningSessionRepository.getAdditionalInfo())
                builder.build()
            }
    }


    /**
     * Merges the built report with session and device state: the filling and venting status gets
     * the visibility flag, whether execution is PERFORMED, whether it is CANCELLED, and a done
     * flag that holds only when the device status is done and measurement is enabled, e.g. done
     * with measurement disabled gives false.
     */
    class ReportCombiner(private val list: List<ViPlanConfigurationVdd>, private val reportGenerator: DeviceReportGenerator) : fx9<DeviceReport, Boolean, ExecutionStatus, DeviceStatus, MeasurementState, DeviceReport> {
        override fun a(t1: DeviceReport, t2: Boolean, t3: ExecutionStatus, t4: DeviceStatus, t5: MeasurementState): DeviceReport {
            val measurementState = t5
            val status = t4
            val hmuDeviceState = t3
            val isVisible = t2
            val reportBuilder = t1

            for (config in list) {
                val address = config.address
                println(address)
                val parameterName = config.parameterName
                println(parameterName)
                val value = config.value
                println(value)
            }
            reportBuilder.setFillingVentingStatus(isVisible,
                hmuDeviceState === ExecutionStatus.PERFORMED,
                hmuDeviceState === ExecutionStatus.CANCELLED,
                status.isDone && measurementState.isEnabled
            )
            // Additional info is read from the repository again on each merge, so the report
            // carries the value current at that time, not only the one set when the builder was
            // built.
            reportBuilder.setAdditionalInfo(reportGenerator.commissioningSessionRepository.getAdditionalInfo())
            return reportBuilder
        }

    }

    /**
     * Returns ten fixed item types for VITODENS_200_NORTH_AMERICA and seven for any other device,
     * plus whichever of the four optional configuration items isRequired accepts; rejected ones
     * become null and setOfNotNull drops them. For example, a non-North-American device with a
     * null configuration and no matching planned addresses gets exactly seven items.
     */
    fun getListOfItems(device: DeviceType2, viPlanConfigurations: List<ViPlanConfigurationVdd>): Set<ReportItemType> {
        // an optional item is reported if the device configuration lists it or a given configuration carries one of its ids
        fun isRequired(item: ReportItemType, device: DeviceType2, viPlanConfigurations: List<ViPlanConfigurationVdd>): Boolean {
            // A null configuration or null item list counts as not listed, leaving only the
            // address check, which looks up getConfigurationIds for the item once per planned
            // configuration until one matches.
            return (device.configuration?.reportItems?.contains(item) ?: false
                        || viPlanConfigurations.any{ getConfigurationIds(item).contains(it.address)})
        }

        return when (device) {
            // The North American device adds thermostat terminal, digital accessory function and
            // mixer circuit items on top of the common set.
            DeviceType2.VITODENS_200_NORTH_AMERICA ->
                    setOfNotNull(
                            ReportItemType.DEVICE,
                            ReportItemType.SERIAL_NUMBER,
                            ReportItemType.WATER_PRESSURE_SENSOR,
                            ReportItemType.BASIC_CONFIGURATION,
                            ReportItemType.THERMOSTAT_TERMINAL_CONFIGURATION,
                            ReportItemType.HYDRAULIC_CONFIGURATION,
                            ReportItemType.GENERIC_DIGITAL_INPUT_CONFIGURATION,
                            ReportItemType.DIGITAL_ACCESSORY_FUNCTIONS,
                            ReportItemType.MIXER_X_CIRCUIT_PROPERTIES,
                            ReportItemType.DTC_ERRORS,
                            (if (isRequired(ReportItemType.HEATING_CIRCUITS_CONFIGURATION, device, viPlanConfigurations)) ReportItemType.HEATING_CIRCUITS_CONFIGURATION else null),
                            (if (isRequired(ReportItemType.HEATING_ZONE_CONFIGURATION, device, viPlanConfigurations)) ReportItemType.HEATING_ZONE_CONFIGURATION else null),
                            (if (isRequired(ReportItemType.DHW_CONFIGURATION, device, viPlanConfigurations)) ReportItemType.DHW_CONFIGURATION else null),
                            (if (isRequired(ReportItemType.BOILER_CONFIGURATION, device, viPlanConfigurations)) ReportItemType.BOILER_CONFIGURATION else null)
                    )
            else ->
                setOfNotNull(
                        ReportItemType.DEVICE,
                        ReportItemType.SERIAL_NUMBER,
                        ReportItemType.WATER_PRESSURE_SENSOR,
                        ReportItemType.BASIC_CONFIGURATION,
                        ReportItemType.HYDRAULIC_CONFIGURATION,
                        ReportItemType.GENERIC_DIGITAL_INPUT_CONFIGURATION,
                        ReportItemType.DTC_ERRORS,
                        (if (isRequired(ReportItemType.HEATING_CIRCUITS_CONFIGURATION, device, viPlanConfigurations)) ReportItemType.HEATING_CIRCUITS_CONFIGURATION else null),
                        (if (isRequired(ReportItemType.HEATING_ZONE_CONFIGURATION, device, viPlanConfigurations)) ReportItemType.HEATING_ZONE_CONFIGURATION else null),
                        (if (isRequired(ReportItemType.DHW_CONFIGURATION, device,viPlanConfigurations)) ReportItemType.DHW_CONFIGURATION else null),
                        (if (isRequired(ReportItemType.BOILER_CONFIGURATION, device, viPlanConfigurations)) ReportItemType.BOILER_CONFIGURATION else null)
                    )
        }
    }

}
