package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.functions.Function

/**
 * Writes the device's serial number into the report being built and hands the builder on.
 */
internal class SerialNumberApplier(private val report: DeviceReport.Builder) : Function<String, DeviceReport.Builder> {
    override fun apply(serialNumber: String): DeviceReport.Builder = report.withSerialNumber(serialNumber)
}
