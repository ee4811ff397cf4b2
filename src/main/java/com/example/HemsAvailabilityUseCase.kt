/*
 * Emits true when the loaded energy management settings list the home energy monitoring system
 * among their features, one Boolean for each settings emission.
 */
package com.example

import io.reactivex.Observable

class HemsAvailabilityUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<Boolean, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<Boolean> =
        emcuCommunicationRepository.loadEnergyManagementSettings()
            .map { it.features.contains(EnergyManagementSettings.EnergyManagementType.HOME_ENERGY_MONITORING_SYSTEM) }
}
