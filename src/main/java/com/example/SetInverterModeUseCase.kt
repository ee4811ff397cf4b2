/*
 * Switches the inverter to INVERTER mode and then stores the backup test result as the event
 * configuration.
 */
package com.example

import io.reactivex.Completable

class SetInverterModeUseCase internal constructor(
        private val emcuCommunicationRepository: PowerGridRepository,
        threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : VizardUseCase<BackupTestResult>(threadExecutor, postExecutionThread) {

    public override fun buildObservable(parameter: BackupTestResult): Completable {

        return emcuCommunicationRepository.loadOperatingModes().flatMapCompletable {
            applyInverterMode(parameter, it)
        }
    }

    private fun applyInverterMode(parameter: BackupTestResult, configuration: InverterConfiguration): Completable {
        // The loaded configuration is changed in place, so only the mode changes and every other
        // field is saved back as it was loaded.
        configuration.inverterMode = InverterConfiguration.InverterMode.INVERTER
        // andThen starts saveEventConfig only after saveModes completes, so a failed mode save
        // means the event config is not saved.
        return emcuCommunicationRepository.saveModes(configuration)
                .andThen(emcuCommunicationRepository.saveEventConfig(parameter))
    }


}
