/*
 * Use case that emits once whether the device report is ready to show.
 */
package com.example

import io.reactivex.Observable

class ReportReadyCheckUseCase(
        private val demoReportRepository: DeviceReportSource,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, Unit>(threadExecutor, postExecutionThread) {
    public override fun buildUseCaseObservable(
            parameter: Unit
    ): Observable<Boolean> = Observable.fromCallable { checkReportReady() }

    private fun checkReportReady(): Boolean {
        return demoReportRepository.isReportReadyToShow()
    }
}
