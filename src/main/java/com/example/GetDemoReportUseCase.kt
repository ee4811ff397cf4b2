package com.example

import com.zenbetor.vizard.domain.DeviceReport

class GetDemoReportUseCase(
    private val demoReportRepository: DeviceReportSource,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : ObservableUseCase<j61<DeviceReport>, Unit>(threadExecutor, postExecutionThread) {
    /**
     * The Unit parameter is ignored. Reports are whatever the repository's observeReports stream
     * emits.
     */
    override fun buildUseCaseObservable(parameter: Unit): zv9<j61<DeviceReport>> {
        return demoReportRepository.observeReports()
    }
}
