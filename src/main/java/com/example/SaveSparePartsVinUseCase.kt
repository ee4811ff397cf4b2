package com.example

import io.reactivex.Observable

/**
 * [UseCase] which saves the spare parts VIN.
 */
class SaveSparePartsVinUseCase constructor(
    private val sessionRepository: SparePartSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, String>(threadExecutor, postExecutionThread) {

    /**
     * The save runs while the observable is being built, because its result is an argument to
     * Observable.just. It does not wait for a subscription.
     */
    override fun buildUseCaseObservable(parameter: String): Observable<Boolean> {
        return Observable.just(sessionRepository.saveSparePartsVin(parameter))
    }
}
