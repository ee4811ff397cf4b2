package com.example

import io.reactivex.Completable

/**
 * Looks behind an error of a fuel cell run: when the device reports an active fuel cell condition
 * (or a stop with forced cooling), the run fails with that fuel cell error, else with [Throwable]
 * as it came.
 */
class CheckFuelCellErrorUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Throwable>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Throwable): Completable =
        checkFuelCellConditionAndN2(hmuCommunicationRepository, 0)
            .andThen(Completable.error(parameter))
}
