package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable
import com.example.Function3
import com.example.Function5
import java.util.Date

class DeviceReportUseCase2(
   private  val hmuCommunicationRepository: HmuCommunicationRepository,
   private  val commissioningSessionRepository: CommissioningSessionRepository,
   private  val getFillingVentingHMU: FillingVentingUseCase,
   private  val generateHMUReportItem: GenerateHmuReportItem,
    threadExecutor: ThreadExecutor ,
   postExecutionThread: PostExecutionThread

):  UseCase(threadExecutor, postExecutionThread) {

    override fun buildReport(parameter: DeviceType): Observable<DeviceReport> {

            // zip pairs one value from each of the three sources. The combiner yields an
            // Observable, which flatMap then flattens into the report stream.
            return  Observable.zip(hmuCommunicationRepository.regulationMode, hmuCommunicationRepository.displaySettings,
                    hmuCommunicationRepository.hydraulicConfiguration, Function3<OptionalValue<RegulationMode>, DisplaySettings,
                    HydraulicConfiguration, Observable<DeviceReport>> { optinalMode, displaySetting, hydraulicConfiguration ->
                return@Function3 buildFillingVentingReport(parameter, optinalMode.value, displaySetting, hydraulicConfiguration)
            }).flatMap { it }

    }

    private fun buildReportItems(device: DeviceType,
                                 regulationMode: RegulationMode?,
                                 unitsAndFormats: DisplaySettings,
                                 hydraulicConfiguration: HydraulicConfiguration
    ): Observable<DeviceReport> {

        val deviceReport = DeviceReport.Builder()

        // reportList must not be null. concatMap keeps report order while every item writes into
        // the shared builder. takeLast(1) keeps the builder only after all items are done. An
        // empty list emits nothing, so no report follows.
        return Observable.fromIterable(device.deviceConfiguration?.reportList)
                .concatMap { reportable -> generateHMUReportItem.getReportItem(reportable, deviceReport, regulationMode, unitsAndFormats, hydraulicConfiguration, device) }
                .takeLast(1)
                .map {
                    it.apply {
                        // The end date is the moment the report is built.
                        startDate(commissioningSessionRepository.getStartDate())
                        endDate(Date())
                        additionalInfo(commissioningSessionRepository.getAdditionalInfo())
                    }.build()
                }
    }

    private fun buildFillingVentingReport(deviceType: DeviceType,
                                          optinalMode: RegulationMode?,
                                          displaySetting: DisplaySettings,
                                          hydraulicConfiguration: HydraulicConfiguration
    ): Observable<DeviceReport> {
        // Emits once per set of five values. It completes without output if buildReportItems emits
        // nothing.
        return  Observable.zip(buildReportItems(deviceType, optinalMode, displaySetting, hydraulicConfiguration),
                commissioningSessionRepository.isFillingVentingActive,
                commissioningSessionRepository.executionStatus,
                getFillingVentingHMU.execute(),
                hmuCommunicationRepository.getMeasurementState(0),
                Function5<DeviceReport, Boolean, ExecutionStatus, DeviceStatus, MeasurementState, DeviceReport> {
                    report: DeviceReport, fillingVentingActive: Boolean, executionStatus: ExecutionStatus, status: DeviceStatus, measurement: MeasurementState ->
                    report.apply {
                        // PERFORMED and CANCELLED map to separate flags. The last flag is true
                        // only when the device is available and flag F is set.
                        setFillingVentingStatus(fillingVentingActive,
                                executionStatus == ExecutionStatus.PERFORMED,
                                executionStatus == ExecutionStatus.CANCELLED,
                                status.isAvailable && measurement.isFlagF)
                        // Additional info is read again when the values are combined.
                        setAdditionalInfo(commissioningSessionRepository.getAdditionalInfo())

                    }
                })

    }
}
