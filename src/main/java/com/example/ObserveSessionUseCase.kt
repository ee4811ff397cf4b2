package com.example

class ObserveSessionUseCase(
    private val sessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<CascadeCommissioningAdditionalInfo, Unit>(threadExecutor, postExecutionThread) {
    /**
     * The parameter is Unit, and the repository's session observable is returned as it is.
     */
    override fun createObservable(parameter: Unit): Observable<CascadeCommissioningAdditionalInfo> {
        return sessionRepository.observeSession()
    }
}
