package com.example

import io.reactivex.Completable

/** Writes the photovoltaics' active power limitation (its fallback setpoint) to the inverter. */
class SavePhotovoltaicsActivePowerLimitationUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<SetpointConfig>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: SetpointConfig): Completable =
        emcuCommunicationRepository.saveProfile(parameter)
}
