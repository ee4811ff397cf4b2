/*
 * Saves an ExecutionStatus through the commissioning session repository and exposes the
 * repository's Boolean result as this use case's observable.
 */
package com.example

import io.reactivex.Observable

class CommissioningSessionStatusUseCase constructor(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase<Boolean, ExecutionStatus>(threadExecutor, postExecutionThread) {

    /**
     * Each execution builds a fresh observable from saveExecutionStatus, which receives the given
     * status unchanged.
     */
    override fun buildUseCaseObservable(parameter: ExecutionStatus): Observable<Boolean> = commissioningSessionRepository.saveExecutionStatus(parameter)
}
