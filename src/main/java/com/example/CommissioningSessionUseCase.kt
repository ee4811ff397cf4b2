/*
 * Use case that hands back the repository's execution-status observable unchanged; the Unit
 * parameter is unused and both thread objects only go to the UseCase base class.
 */
package com.example

import io.reactivex.Observable

class CommissioningSessionUseCase(private val commissioningSessionRepository: CommissioningSessionRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase<ExecutionStatus, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<ExecutionStatus> {
        return commissioningSessionRepository.observeExecutionStatus()
    }
}
