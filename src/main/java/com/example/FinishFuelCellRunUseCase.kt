/*
 * Finishes a fuel cell run when the returned Completable is subscribed: it clears the preparation,
 * de-airing and startup timers in the session repository, then saves the request as the last
 * finished run.
 */
package com.example

import io.reactivex.Completable

class FinishFuelCellRunUseCase(
    private val commissioningSessionRepository: CommissioningSessionRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<StartRequest>(
    threadExecutor,
    postExecutionThread
) {

    override fun buildUseCaseObservable(parameter: StartRequest): Completable {
        return Completable.fromCallable {
            // The chain stops at the first false result and skips the later calls; check then
            // throws, which makes the Completable end with an error.
            check(
                commissioningSessionRepository.clearTimer(Timeout.TimeoutType.PREPARATION) &&
                commissioningSessionRepository.clearTimer(Timeout.TimeoutType.DEAIRING) &&
                commissioningSessionRepository.clearTimer(Timeout.TimeoutType.STARTUP) &&
                commissioningSessionRepository.saveLastFinishedFuelCellRunRequest(parameter)
            )
        }
    }
}
