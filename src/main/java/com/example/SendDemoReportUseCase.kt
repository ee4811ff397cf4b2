package com.example

import com.zenbetor.vizard.domain.DeviceReport

class SendDemoReportUseCase(
    demoReportRepository: DeviceReportSource,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) :
    UseCase<Boolean?, DeviceReport>(threadExecutor, postExecutionThread) {

    private val demoReportRepository: DeviceReportSource = demoReportRepository

    /**
     * Passes the repository result through unchanged. The result may be null, and so may the
     * Boolean it holds.
     */
    override fun execute(parameter: DeviceReport): zv9<Boolean?>? {
        return demoReportRepository.isReportUploadable(parameter)
    }
}
