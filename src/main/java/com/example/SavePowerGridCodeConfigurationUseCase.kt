package com.example

import io.reactivex.Completable

/** Writes the grid code (country norm) the inverter runs under. */
class SavePowerGridCodeConfigurationUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<GridConnectionStandard>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: GridConnectionStandard): Completable =
        emcuCommunicationRepository.saveConfigA(parameter)
}
