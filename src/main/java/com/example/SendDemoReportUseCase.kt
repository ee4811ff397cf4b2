/*
 * Reports whether a device report can be uploaded, using the Observable from the repository's
 * isReportUploadable call; the executor and post-execution thread are only passed to the UseCase
 * base.
 */
package com.example

import com.zenbetor.vizard.domain.DeviceReport
import io.reactivex.Observable

class SendDemoReportUseCase(
    demoReportRepository: DeviceReportSource,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) :
    UseCase<Boolean, DeviceReport>(threadExecutor, postExecutionThread) {

    private val demoReportRepository: DeviceReportSource = demoReportRepository

    /**
     * Passes the repository result through unchanged.
     */
    override fun buildUseCaseObservable(parameter: DeviceReport): Observable<Boolean> {
        return demoReportRepository.isReportUploadable(parameter)
    }
}
