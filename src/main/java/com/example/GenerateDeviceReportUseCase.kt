package com.example

import com.zenbetor.vizard.domain.DeviceReport
import java.util.Date

class GenerateDeviceReportUseCase(
        private val commonSessionRepository: WizardRepository,
        private val generateVitochargeReportItem: DeviceReportLoader,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase(threadExecutor, postExecutionThread) {

    /**
     * The device type is not used; every report uses the same three items.
     */
    override fun buildUseCaseObservable(parameter: DeviceType2): zv9<DeviceReport> =
            buildDeviceReport()

    internal fun buildDeviceReport(): zv9<DeviceReport> {
        // One builder is shared, so every item loader below writes into the same report.
        val deviceReport = DeviceReport.Builder()
        return zv9.r0(
                listOf(
                        DeviceConfiguration.ReportItemType.DEVICE,
                        DeviceConfiguration.ReportItemType.SERIAL_NUMBER,
                        DeviceConfiguration.ReportItemType.SELF_TEST
                )
        ).x { reportable ->
            generateVitochargeReportItem.getReportItem(reportable, deviceReport)
        }.k1(1).z0 { builder ->
            builder.apply {
                startDate(commonSessionRepository.getStartDate())
                // The end date is taken when the report is built, not when loading started.
                endDate(Date())
            }.build()
        }
    }
}
