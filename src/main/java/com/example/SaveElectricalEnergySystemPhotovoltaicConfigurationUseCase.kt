/*
 * Use case that sends the photovoltaics nominal power to the inverter through the power grid
 * repository.
 */
package com.example

import io.reactivex.Completable

/** Writes the photovoltaics' nominal power (kWp) to the inverter. */
class SaveElectricalEnergySystemPhotovoltaicConfigurationUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Double>(threadExecutor, postExecutionThread) {
    /**
     * The Double in kWp is passed unchanged to setPressureTarget, and that call's Completable is
     * returned.
     */
    override fun buildUseCaseCompletable(parameter: Double): Completable =
        emcuCommunicationRepository.setPressureTarget(parameter)
}
