/*
 * Builds a device report by asking the loader for three report sections in a fixed order, all
 * writing into one shared builder, then stamps start and end dates and emits the finished report.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable
import java.util.Date

class GenerateDeviceReportUseCase(
        private val commonSessionRepository: WizardRepository,
        private val generateVitochargeReportItem: DeviceReportLoader,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase<DeviceReport, DeviceType2>(threadExecutor, postExecutionThread) {

    /**
     * The DeviceType2 parameter is ignored; every call builds the same three-section report.
     */
    override fun buildUseCaseObservable(parameter: DeviceType2): Observable<DeviceReport> =
            buildDeviceReport()

    internal fun buildDeviceReport(): Observable<DeviceReport> {
        val deviceReport = DeviceReport.Builder()
        // concatMap subscribes to each loadReport only after the previous one completes, so
        // sections fill the builder in the order DEVICE, SERIAL_NUMBER, SELF_TEST; takeLast(1)
        // keeps only the final builder emission.
        return Observable.fromIterable(
                listOf(
                        DeviceConfiguration.ReportItemType.DEVICE,
                        DeviceConfiguration.ReportItemType.SERIAL_NUMBER,
                        DeviceConfiguration.ReportItemType.SELF_TEST
                )
        ).concatMap { reportable ->
            generateVitochargeReportItem.loadReport(reportable, deviceReport)
        }.takeLast(1).map { builder ->
            builder.apply {
                // getLastUpdated must be non-null here; a null throws NullPointerException inside
                // map, which reaches subscribers as onError.
                withStartDate(commonSessionRepository.getLastUpdated()!!)
                withEndDate(Date())
            }.build()
        }
    }
}
