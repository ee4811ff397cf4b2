/*
 * Exposes the repository's commissioning-session stream as a use case that takes no input, handing
 * the thread executor and post-execution thread to its base class.
 */
package com.example

import io.reactivex.Observable

class ObserveSessionUseCase(
    private val sessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<CascadeCommissioningAdditionalInfo, Unit>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Unit): Observable<CascadeCommissioningAdditionalInfo> {
        return sessionRepository.observeSession()
    }
}
