/*
 * Saves a DeviceReport through the data store repository and returns that repository's Boolean
 * Observable unchanged as the result of this use case.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable

class DeviceReportSaveUseCase(
    private val dataStoreRepository: DataStoreRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, DeviceReport>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: DeviceReport): Observable<Boolean> =
        dataStoreRepository.save(parameter)
}
