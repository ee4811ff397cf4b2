package com.example

import io.reactivex.Completable

/**
 * Saves the EEBUS partner info, using the HEMS variant when the telemetry control unit
 * has the home energy monitoring system feature activated.
 */
class EebusPartnerInfoUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<EnergyManagementSystem>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: EnergyManagementSystem): Completable {

        // The features are read on every call. If that read fails, the error propagates and
        // nothing is saved.
        return emcuCommunicationRepository.getActivatedFeatures()
                .flatMapCompletable { settings ->
                    if (settings.features.contains(
                                    SystemCapabilities.Feature.HOME_ENERGY_MONITORING_SYSTEM
                            )) {
                        // The HEMS variant is chosen only when the activated feature list contains
                        // HOME_ENERGY_MONITORING_SYSTEM.
                        emcuCommunicationRepository.saveSensorConfig(parameter)
                    } else {
                        emcuCommunicationRepository.saveSensorData(parameter)
                    }
                }
    }
}
