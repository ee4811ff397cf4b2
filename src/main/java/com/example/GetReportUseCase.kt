/*
 * Looks up one kept report by passing the integer id straight to the data store; the result for an
 * unknown id depends on getReport.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable

/**
 * The kept report with the given id.
 */
class GetReportUseCase(
    private val dataStore: DataStoreRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<DeviceReport, Int>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Int): Observable<DeviceReport> = dataStore.getReport(parameter)
}
