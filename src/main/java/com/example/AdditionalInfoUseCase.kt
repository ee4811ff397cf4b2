/*
 * Use case that emits the commissioning session's additional info string as one item and takes no
 * input.
 */
package com.example

import io.reactivex.Observable

class AdditionalInfoUseCase(private val commissioningSessionRepository: CommissioningSessionRepository,
                            threadExecutor: ThreadExecutor,
                            postExecutionThread: PostExecutionThread) :
        UseCase2<String, Unit>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(parameter: Unit): Observable<String> {
        // Observable.just reads getAdditionalInfo() when the observable is built, not on
        // subscription, so every subscriber gets that same value.
        return Observable.just(commissioningSessionRepository.getAdditionalInfo())
    }
}
