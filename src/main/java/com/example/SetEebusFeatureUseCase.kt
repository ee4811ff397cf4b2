/*
 * Turns EEBUS on or off in the energy management settings. It loads them, adds or removes the
 * entry in their feature collection in place, then saves that same object.
 */
package com.example

/**
 * Starts or stops energy management via eebus.
 */
class SetEebusFeatureUseCase(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<Boolean>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Boolean): Completable {
        return emcuCommunicationRepository.loadEnergyManagementSettings()
            .flatMapCompletable { features ->
                if (parameter)
                    features.features.add(EnergyManagementSettings.EnergyManagementType.EEBUS)
                else
                    features.features.remove(EnergyManagementSettings.EnergyManagementType.EEBUS)

                // The save is subscribed only after the load emits. A load error ends the
                // Completable without saving.
                return@flatMapCompletable emcuCommunicationRepository.saveEnergyManagementSettings(features)
            }

    }

}
