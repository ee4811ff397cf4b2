package com.example

import com.zenbetor.vizard.domain.DeviceReport

/**
 * Report observation, the upload check and the auto-upload switch share one source.
 */
interface DeviceReportSource {
    val isAutoUpload: Boolean
    fun observeReports(): zv9<OptionalValue<DeviceReport>>
    fun isReportUploadable(report: DeviceReport): zv9<Boolean>
    fun setAutoUpload(value: Boolean): Boolean
    fun uploadReport(): kv9
}
