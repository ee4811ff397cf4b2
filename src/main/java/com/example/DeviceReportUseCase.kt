/*
 * Exposes the repository's device report stream as a use case that takes no input.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable

/**
 * Interactor to load the device report.
 */
internal class DeviceReportUseCase(
    private val dataStoreRepository: DataStoreRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<DeviceReport, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The repository observable is returned unchanged; the two executors are only handed to the
     * base class.
     */
    override fun buildUseCaseObservable(parameter: Unit): Observable<DeviceReport> =
        dataStoreRepository.loadDeviceReport()
}
