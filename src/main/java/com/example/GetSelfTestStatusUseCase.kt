package com.example

import io.reactivex.Observable

/**
 * The inverter's self-test status, read again every [Params] seconds until the test no longer
 * runs.
 */
class GetSelfTestStatusUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<ProgressInfo, Int>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Int): Observable<ProgressInfo> =
        emcuCommunicationRepository.loadErrorDetail(parameter).takeUntil { it.isNotRunning }
}
