/*
 * Holds one device report: device metadata, the covered date range and its pages. The page list is
 * private and is read only through section-type queries.
 */
package com.example

import java.util.Date

class DeviceReport2(
    val device: DeviceType2,
    val startDate: Date,
    val endDate: Date,
    val serialNumber: String,
    val label: String?,
    val additionalInfo: String?,
    reportItems: List<ReportPage>
) {
    private val reportItems: List<ReportPage> = reportItems

    fun hasSelfTest(): Boolean {
        return reportItems.any { it.reportSection == ReportPage.SectionType.SELF_TEST }
    }

    /**
     * Keeps the original page order and returns an empty list when no page matches.
     */
    fun getItemsOfType(type: ReportPage.SectionType): List<ReportPage> {
        return reportItems.filter { it.reportSection == type }
    }
}
