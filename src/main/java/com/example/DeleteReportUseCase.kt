package com.example

import io.reactivex.Observable

/**
 * Drops a kept report; emits true once it is gone.
 */
class DeleteReportUseCase(
    private val dataStore: DataStoreRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, DeviceInfo>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: DeviceInfo): Observable<Boolean> = dataStore.deleteReport(parameter.getBusAddress())
}
