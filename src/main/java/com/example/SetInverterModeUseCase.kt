package com.example

import io.reactivex.Completable

class SetInverterModeUseCase internal constructor(
        private val emcuCommunicationRepository: PowerGridRepository,
        threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : VizardUseCase<BackupTestResult>(threadExecutor, postExecutionThread) {

    public override fun buildObservable(parameter: BackupTestResult): Completable {

        return emcuCommunicationRepository.getSystemApplication().l0 {
            applyInverterMode(parameter, it)
        }
    }

    private fun applyInverterMode(parameter: BackupTestResult, configuration: SystemApplication): Completable {
        // The mode is always set to INVERTER whatever the parameter is; the parameter is only
        // passed to saveBackupTestResult.
        configuration.inverterMode = SystemApplication.InverterMode.INVERTER
        return emcuCommunicationRepository.saveSystemApplication(configuration)
                .c(emcuCommunicationRepository.saveBackupTestResult(parameter))
    }


}
