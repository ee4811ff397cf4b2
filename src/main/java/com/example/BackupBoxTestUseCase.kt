package com.example

import io.reactivex.Observable

/** The backup box test's state, read again every given number of seconds. */
class BackupBoxTestUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<BackupTestResult, Int>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Int): Observable<BackupTestResult> =
        emcuCommunicationRepository.loadBoilerState(parameter)
}
