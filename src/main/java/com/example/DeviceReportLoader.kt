package com.example

import com.example.DeviceConfiguration.ReportItemType
import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable

class DeviceReportLoader(private val emcuCommunicationRepository: PowerGridRepository) {
    /**
     * The same builder is changed and returned, so several loads build up one report.
     */
    fun withList(deviceReport: DeviceReport.Builder, list: List<InverterSelfTest>) = deviceReport.also { addList(it, list) }

    fun addList(deviceReport: DeviceReport.Builder, list: List<InverterSelfTest>): DeviceReport.Builder {
        deviceReport.withInverterSelfTestConfiguration(ListPayload(list.toMutableList<InverterSelfTest?>()))
        return deviceReport
    }

    /**
     * Only DEVICE, SELF_TEST and SERIAL_NUMBER are supported. Any other type throws here when
     * called, before any Observable exists.
     */
    fun loadReport(reportable: ReportItemType, deviceReport: DeviceReport.Builder): Observable<DeviceReport.Builder> =
        when (reportable) {
            ReportItemType.DEVICE -> loadDevice(deviceReport)
            ReportItemType.SELF_TEST -> loadSelfTest(deviceReport)
            ReportItemType.SERIAL_NUMBER -> loadSerialNumber(deviceReport)
            else -> throw IllegalArgumentException()
        }

    private fun loadDevice(deviceReport: DeviceReport.Builder) =
        emcuCommunicationRepository.getDevice().map { withInfo(deviceReport, it) }

    fun withInfo(deviceReport: DeviceReport.Builder, device: DeviceRelease) = deviceReport.also { addInfo(it, device) }

    fun addInfo(deviceReport: DeviceReport.Builder, it: DeviceRelease): DeviceReport.Builder {
        deviceReport.withStoredDevice(it.toStoredDevice())
        return deviceReport
    }

    private fun loadSelfTest(deviceReport: DeviceReport.Builder) =
        emcuCommunicationRepository.loadEntriesByIndex(1)
            .map { withList(deviceReport, it) }

    private fun loadSerialNumber(deviceReport: DeviceReport.Builder) =
        emcuCommunicationRepository.getSerialNumber().map(SerialNumberApplier(deviceReport))
}
