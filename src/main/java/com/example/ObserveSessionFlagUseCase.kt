package com.example

/**
 * Observes a boolean state of the commissioning session for the given request.
 */
class ObserveSessionFlagUseCase(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, SessionFlagRequest>(threadExecutor, postExecutionThread) {

    override fun buildUseCase(parameter: SessionFlagRequest): Observable<Boolean> {
        // The two parts of the request are passed as separate arguments, and every value the
        // repository emits is forwarded.
        return commissioningSessionRepository.observeFlag(parameter.first, parameter.second)
    }
}
