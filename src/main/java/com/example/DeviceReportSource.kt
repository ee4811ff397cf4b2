/*
 * Declares how device reports are observed, checked for upload, uploaded and flagged for display.
 * observeReports emits OptionalValue wrappers rather than raw reports, and both setters return a
 * Boolean result.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Completable
import io.reactivex.Observable

interface DeviceReportSource {
    val isAutoUpload: Boolean
    fun observeReports(): Observable<OptionalValue<DeviceReport>>
    fun isReportUploadable(report: DeviceReport): Observable<Boolean>
    fun setAutoUpload(value: Boolean): Boolean
    fun uploadReport(): Completable
    /** Whether the kept report is to be announced as generated. */
    fun isReportReadyToShow(): Boolean
    fun setReportReadyToShow(ready: Boolean): Boolean
}
