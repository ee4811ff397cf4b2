package com.example

import io.reactivex.Observable

/**
 * Marks the kept report as generated (or not), so that the next screen that checks
 * ([ReportReadyCheckUseCase]) announces it; emits whether the mark was stored.
 */
class SetDemoReportReadyUseCase(
    private val demoReportRepository: DeviceReportSource,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Boolean>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Boolean): Observable<Boolean> =
        Observable.fromCallable { demoReportRepository.setReportReadyToShow(parameter) }
}
