package com.example

class ClearTimerUseCase(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase<Boolean, Timer2>(threadExecutor, postExecutionThread) {

    /**
     * Clears the timer by its id; the repository result is emitted as the Boolean.
     */
    override fun buildUseCaseObservable(parameter: Timer2): zv9<Boolean> = zv9.q0 {
        commissioningSessionRepository.clearTimer(parameter.id)
    }
}
