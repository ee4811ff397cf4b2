/*
 * Wraps the data store's report list in a UseCase2; the list, and its order, come unchanged from
 * getReportList.
 */
package com.example

import io.reactivex.Observable

/**
 * The kept reports, newest first.
 */
class GetReportListUseCase(
    private val dataStore: DataStoreRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<List<DeviceInfo>, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<List<DeviceInfo>> = dataStore.getReportList()
}
