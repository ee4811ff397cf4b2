/*
 * A use case with no parameter that emits the maintenance records fetched from the backend
 * repository, running on the executors handed to the UseCase base.
 */
package com.example

import io.reactivex.Observable

class FetchDevicesUseCase(
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val backendRepository: NetworkBackendRepository,
) : UseCase<List<MaintenanceRecord>, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<List<MaintenanceRecord>> {
        return backendRepository.fetchDevices().J()
    }
}
