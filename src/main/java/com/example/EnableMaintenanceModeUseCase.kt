package com.example

import io.reactivex.Completable

/**
 * Puts the fuel cell into maintenance mode (its target operation mode) unless it already is in it,
 * as its run requests and settings need.
 */
class EnableMaintenanceModeUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Completable =
        hmuCommunicationRepository.getFuelCellOperationStatus()
            .firstElement()
            .flatMapCompletable { status ->
                if (status.fuelCellState == FuelCellStateStruct.FuelCellStateType.MAINTENANCE) Completable.complete()
                else hmuCommunicationRepository.setFuelCellTargetOperationMode(Options.MAINTENANCE)
            }
}
