package com.example

class FinishFuelCellRunUseCase(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<StartRequest>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseCompletable(parameter: StartRequest): kv9 {
        return kv9.u {
            // && stops at the first false. Later timers are then left untouched, the request is
            // not saved, and check fails the completable with IllegalStateException.
            check(
                commissioningSessionRepository.clearTimer(Timer.Id.PREPARATION) &&
                commissioningSessionRepository.clearTimer(Timer.Id.DEAIRING) &&
                commissioningSessionRepository.clearTimer(Timer.Id.STARTUP) &&
                commissioningSessionRepository.saveLastFinishedFuelCellRunRequest(parameter)
            )
        }
    }
}
