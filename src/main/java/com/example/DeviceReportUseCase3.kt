package com.example

import com.zenbetor.vizard.domain.DeviceReport
import java.util.Date

class DeviceReportUseCase3(
    private val emcuCommunicationRepository: DeviceRepository,
    private val commissioningSessionRepository: CommissioningSessionRepository,
    private val generateVitochargeReportItem: GenerateVitochargeReportItem,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase(threadExecutor, postExecutionThread) {

    override fun execute(parameter: DeviceType): zv9<DeviceReport> {
        return zv9.K1(
            emcuCommunicationRepository.getSystemConfiguration(),
            emcuCommunicationRepository.getBusTopology(0),
            emcuCommunicationRepository.getEnergyMeter(),
            { systemConfiguration: InverterConfiguration, busTopology: BusAddressList, energyMeter: EmcuCommunicationParameter ->
                createReport(
                    commissioningSessionRepository.getDevice(),
                    parameter,
                    busTopology,
                    systemConfiguration,
                    energyMeter
                )
            }
        // flatten the report observable produced for the zipped values
        ).h0 { it }
    }

    fun createReport(
        device: DeviceRelease, deviceType: DeviceType,
        busTopology: BusAddressList, systemConfiguration: InverterConfiguration,
        energyMeter: EmcuCommunicationParameter
    ): zv9<DeviceReport> {
        // One builder is shared by every reportable, so each getReportItem call adds to the same
        // report.
        val deviceReport = DeviceReport.Builder()
        // This is null when the device type has no configuration.
        val set = deviceType.deviceConfiguration?.reportList
        return zv9.r0(set)
            .x { reportable ->
                generateVitochargeReportItem.getReportItem(
                    device,
                    reportable, deviceReport, busTopology, systemConfiguration, energyMeter
                )
            }
            .k1(1)
            .z0 { builder ->
                with(builder) {
                    // Start date and additional info come from the commissioning session.
                    startDate(commissioningSessionRepository.getStartDate())
                    // The end date is the moment the report is built.
                    endDate(Date())
                    additionalInfo(commissioningSessionRepository.getAdditionalInfo())
                    build()
                }
            }
    }
}
