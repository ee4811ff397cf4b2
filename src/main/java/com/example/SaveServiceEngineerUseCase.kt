package com.example

import io.reactivex.Observable

/** Writes the service engineer's (contractor's) details to the device; emits true once the device has taken it. */
class SaveServiceEngineerUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Contractor>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Contractor): Observable<Boolean> =
        repository.setServiceEngineer(parameter).toSingleDefault(true).toObservable()
}
