package com.example

import com.zenbetor.vizard.domain.DeviceReport

/**
 * Turns a kept report into its printable pages, in the phone's language.
 */
interface ReportGenerator {
    /** [useBar] prints the water pressure in bar rather than psi. */
    fun createReport(deviceReport: DeviceReport, useBar: Boolean): DeviceReport2
}
