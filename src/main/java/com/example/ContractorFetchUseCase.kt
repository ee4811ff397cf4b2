package com.example

class ContractorFetchUseCase(private val globalSettingsRepository: GlobalSettingsRepository,
                             threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread)
    : UseCase<Contractor, Unit>(threadExecutor, postExecutionThread) {

    /**
     * The repository is read when buildObservable runs, because Kotlin evaluates the argument
     * before the wrapping call.
     */
    public override fun buildObservable(parameter: Unit): Observable<Contractor> {
        return Observable.y0<Contractor>(globalSettingsRepository.getContractor())
    }
}
