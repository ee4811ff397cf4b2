package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.functions.Function

/** Puts the serial number read from the device into the report being built. */
internal class SerialNumberApplier(private val deviceReport: DeviceReport.Builder) : Function<String, DeviceReport.Builder> {
    override fun apply(serialNumber: String): DeviceReport.Builder = deviceReport.withSerialNumber(serialNumber)
}
