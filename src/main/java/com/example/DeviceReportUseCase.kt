package com.example

import com.zenbetor.vizard.domain.DeviceReport

/**
 * Interactor to load the device report.
 */
internal class DeviceReportUseCase(
    private val dataStoreRepository: DataStoreRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<DeviceReport, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The Unit parameter is ignored. The report comes from the data store repository on every
     * call.
     */
    override fun buildUseCaseObservable(parameter: Unit): zv9<DeviceReport> =
        dataStoreRepository.loadDeviceReport()
}
