package com.example

class CommissioningSessionStatusUseCase constructor(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : ValueUseCase<Boolean, ExecutionStatus>(threadExecutor, postExecutionThread) {

    /**
     * Streams Boolean values for the given status straight from the repository.
     */
    override fun createObservable(parameter: ExecutionStatus): zv9<Boolean> = commissioningSessionRepository.observeExecutionStatus(parameter)
}
