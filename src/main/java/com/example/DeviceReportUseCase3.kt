/*
 * Builds a device report by combining four repository streams and running every configured report
 * section through a shared builder. buildUseCaseObservable zips the device, operating modes, bus
 * topology and system info streams, then hands each combined set to createReport. createReport
 * walks reportList in iteration order and passes one DeviceReport.Builder to each section call. It
 * keeps only the last builder emitted and stamps it with session dates and extra info before
 * building.
 */
package com.example

import com.example.DeviceConfiguration.ReportItemType
import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable
import io.reactivex.functions.Function4
import java.util.Date

class DeviceReportUseCase3(
    private val emcuCommunicationRepository: DeviceRepository,
    private val commissioningSessionRepository: CommissioningSessionRepository,
    private val generateVitochargeReportItem: GenerateVitochargeReportItem,
    /** The sections the product's report holds, in order. */
    private val reportList: Set<ReportItemType>,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase<DeviceReport, DeviceType2>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: DeviceType2): Observable<DeviceReport> {
        // zip emits only once all four sources have produced a value, pairing their emissions by
        // position, and it ends when the shortest source ends.
        return Observable.zip(
            emcuCommunicationRepository.getDevice(),
            emcuCommunicationRepository.loadOperatingModes(),
            emcuCommunicationRepository.getBusTopology(0),
            emcuCommunicationRepository.loadSystemInfo(),
            Function4 { device: DeviceRelease, systemConfiguration: InverterConfiguration, busTopology: BusAddressList, energyMeter: EmcuCommunicationParameter ->
                createReport(
                    device,
                    parameter,
                    busTopology,
                    systemConfiguration,
                    energyMeter
                )
            }
        // flatten the report observable produced for the zipped values
        ).flatMap { it }
    }

    fun createReport(
        device: DeviceRelease, deviceType: DeviceType2,
        busTopology: BusAddressList, systemConfiguration: InverterConfiguration,
        energyMeter: EmcuCommunicationParameter
    ): Observable<DeviceReport> {
        // A single builder is passed to every getReportItem call, so all sections share one
        // builder rather than each getting its own.
        val deviceReport = DeviceReport.Builder()
        // concatMap subscribes to one section's stream only after the previous one completes,
        // which keeps sections in reportList order. takeLast(1) then passes on just the final
        // emitted builder. If reportList is empty or no section emits, map never runs and the
        // stream completes with no report.
        return Observable.fromIterable(reportList)
            .concatMap { reportable ->
                generateVitochargeReportItem.getReportItem(
                    device,
                    reportable, deviceReport, busTopology, systemConfiguration, energyMeter
                )
            }
            .takeLast(1)
            .map { builder ->
                with(builder) {
                    // The start date falls back to the current time when the session repository
                    // has no last-updated value.
                    withStartDate(commissioningSessionRepository.getLastUpdated() ?: Date())
                    // The end date is the moment the report is assembled, not a value from the
                    // session.
                    withEndDate(Date())
                    withAdditionalInfo(commissioningSessionRepository.getAdditionalInfo())
                    build()
                }
            }
    }
}
