package com.example

import io.reactivex.Observable

class ContractorFetchUseCase(private val globalSettingsRepository: GlobalSettingsRepository,
                             threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread)
    : UseCase<Contractor, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The repository is read when buildUseCaseObservable runs, because Kotlin evaluates the argument
     * before the wrapping call.
     */
    public override fun buildUseCaseObservable(parameter: Unit): Observable<Contractor> {
        return Observable.just<Contractor>(globalSettingsRepository.getContractor())
    }
}
