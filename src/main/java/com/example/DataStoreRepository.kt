package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable

/**
 * The finished reports kept on the phone.
 */
interface DataStoreRepository {
    /** Keeps the report; emits true once it is stored. */
    fun save(report: DeviceReport): Observable<Boolean>

    /** The report that was finished last. */
    fun loadDeviceReport(): Observable<DeviceReport>

    /** The report that was finished last, and each one finished after it. */
    fun getDeviceReports(): Observable<DeviceReport>

    /** A summary of each kept report, newest first. */
    fun getReportList(): Observable<List<DeviceInfo>>

    /** The kept report with the given id. */
    fun getReport(id: Int): Observable<DeviceReport>

    /** Drops the kept report with the given id; emits true once it is gone. */
    fun deleteReport(id: Int): Observable<Boolean>
}
