/*
 * Wraps the repository's timer save in an observable that emits its Boolean result.
 */
package com.example

import io.reactivex.Observable

/**
 * [UseCase] which saves the timer of the commissioning session.
 */
class SaveTimerUseCase constructor(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, Timeout>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Timeout): Observable<Boolean> {
        // fromCallable defers saveTimer until subscription and repeats it for each subscriber; a
        // thrown exception becomes onError.
        return Observable.fromCallable {
           commissioningSessionRepository.saveTimer(parameter)
        }
    }
}
