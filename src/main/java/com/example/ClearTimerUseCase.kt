/*
 * Clears a Timeout's timer by id via the repository inside Observable.fromCallable, so the call
 * runs only on subscription and emits its Boolean.
 */
package com.example

import io.reactivex.Observable

class ClearTimerUseCase(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<Boolean, Timeout>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Timeout): Observable<Boolean> = Observable.fromCallable {
        commissioningSessionRepository.clearTimer(parameter.id)
    }
}
