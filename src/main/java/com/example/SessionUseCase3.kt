/*
 * Observable use case that hands its Boolean flag to saveFillingVentingActive and returns that
 * repository's Observable<Boolean> unchanged; the thread arguments only go to UseCase.
 */
package com.example

import io.reactivex.Observable

class SessionUseCase3(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Boolean>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Boolean): Observable<Boolean> {
        return commissioningSessionRepository.saveFillingVentingActive(parameter)
    }
}
