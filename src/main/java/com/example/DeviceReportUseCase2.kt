/*
 * Builds a device report as an Rx stream in two zipped stages. buildUseCaseObservable waits for
 * the device release, regulation mode, display settings and hydraulic configuration, then hands
 * them to buildFillingVentingReport. That method zips the section stream from buildReportItems
 * with the filling/venting visibility, execution status, filling/venting device status and sensor
 * settings. buildReportItems walks reportList in order, letting generateHMUReportItem fill one
 * shared builder, then stamps dates and additional info on the last result. The filling/venting
 * status and the additional info are set on the report only after both stages have combined.
 */
package com.example

import com.example.DeviceConfiguration.ReportItemType
import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable
import io.reactivex.functions.Function4
import io.reactivex.functions.Function5
import java.util.Date

class DeviceReportUseCase2(
   private  val hmuCommunicationRepository: HmuCommunicationRepository,
   private  val commissioningSessionRepository: CommissioningSessionRepository,
   private  val getFillingVentingHMU: FillingVentingUseCase,
   private  val generateHMUReportItem: GenerateHmuReportItem,
   /** The sections the product's report holds, in order. */
   private val reportList: Set<ReportItemType>,
    threadExecutor: ThreadExecutor ,
   postExecutionThread: PostExecutionThread

):  UseCase<DeviceReport, DeviceType2>(threadExecutor, postExecutionThread) {

    /**
     * parameter is passed unchanged as the device type to every report builder, and the optional
     * regulation mode is unwrapped to a nullable value before it is passed on.
     */
    override fun buildUseCaseObservable(parameter: DeviceType2): Observable<DeviceReport> {

            // zip pairs one value from each of the four sources. The combiner yields an
            // Observable, which flatMap then flattens into the report stream.
            return  Observable.zip(hmuCommunicationRepository.getDevice(), hmuCommunicationRepository.getRegulationMode(), hmuCommunicationRepository.getUnitsAndFormats(),
                    hmuCommunicationRepository.getHydraulicConfiguration(), Function4<DeviceRelease, OptionalValue<RegulationMode>, DisplaySettings,
                    HydraulicSystemConfig2, Observable<DeviceReport>> { release, optinalMode, displaySetting, hydraulicConfiguration ->
                return@Function4 buildFillingVentingReport(release, parameter, optinalMode.value, displaySetting, hydraulicConfiguration)
            }).flatMap { it }

    }

    /**
     * One report comes from all sections: concatMap subscribes to each section's reportFor stream
     * only after the previous one completes, so sections are filled in reportList order.
     * takeLast(1) keeps only the final emission, on which build() is called. If reportList is
     * empty, nothing is emitted, so no report is produced downstream either.
     */
    private fun buildReportItems(release: DeviceRelease,
                                 device: DeviceType2,
                                 regulationMode: RegulationMode?,
                                 unitsAndFormats: DisplaySettings,
                                 hydraulicConfiguration: HydraulicSystemConfig2
    ): Observable<DeviceReport> {

        // This single builder is passed to every reportFor call, so all sections write into the
        // same report.
        val deviceReport = DeviceReport.Builder()

        return Observable.fromIterable(reportList)
                .concatMap { reportable -> generateHMUReportItem.reportFor(release, reportable, deviceReport, regulationMode, unitsAndFormats, hydraulicConfiguration, device) }
                .takeLast(1)
                .map {
                    it.apply {
                        // With no last-updated time in the session repository, the start date
                        // falls back to the current time.
                        withStartDate(commissioningSessionRepository.getLastUpdated() ?: Date())
                        // The end date is the moment the last section arrives, not the moment the
                        // stream was subscribed.
                        withEndDate(Date())
                        withAdditionalInfo(commissioningSessionRepository.getAdditionalInfo())
                    }.build()
                }
    }

    /**
     * Adds the filling/venting state to a finished report.
     */
    private fun buildFillingVentingReport(release: DeviceRelease,
                                          deviceType: DeviceType2,
                                          optinalMode: RegulationMode?,
                                          displaySetting: DisplaySettings,
                                          hydraulicConfiguration: HydraulicSystemConfig2
    ): Observable<DeviceReport> {
        // zip emits only as many reports as its shortest source, pairing the n-th value of each. A
        // single report from buildReportItems therefore yields at most one combined report.
        return  Observable.zip(buildReportItems(release, deviceType, optinalMode, displaySetting, hydraulicConfiguration),
                commissioningSessionRepository.observeFillingVentingVisible(),
                commissioningSessionRepository.observeExecutionStatus(),
                getFillingVentingHMU.execute(),
                hmuCommunicationRepository.getSensorSettings(0),
                Function5<DeviceReport, Boolean, ExecutionStatus, DeviceStatus, SensorSettings, DeviceReport> {
                    report: DeviceReport, fillingVentingActive: Boolean, executionStatus: ExecutionStatus, status: DeviceStatus, measurement: SensorSettings ->
                    report.apply {
                        // The performed and cancelled flags come from the same status. For
                        // example, PERFORMED gives true, false, and any other status gives false,
                        // false. The last flag needs the device to be available and the
                        // circulation feed-in to be set.
                        setFillingVentingStatus(fillingVentingActive,
                                executionStatus == ExecutionStatus.PERFORMED,
                                executionStatus == ExecutionStatus.CANCELLED,
                                status.isAvailable && measurement.circulationFeedIn)
                        // Additional info is read again at combine time, so the report carries the
                        // repository's value as it stands when all five sources have emitted.
                        additionalInfo = commissioningSessionRepository.getAdditionalInfo()

                    }
                })

    }
}
