package com.example

class GetActivePowerSettings(
    private val getActivePowerGridCodeSettings: PowerGridSettingsProvider,
    private val commonCommunicationRepository: CommonCommunicationRepository,
    private val repository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<Boolean, ActivePowerSettings>(threadExecutor, postExecutionThread) {

    override fun execute(observeSettings: Boolean): Observable<ActivePowerSettings> {
        return commonCommunicationRepository.observeInstallationWizardInProgress(0).h0 { installationWizardInProgress ->
            if (isNotInCommissioningMode(installationWizardInProgress, observeSettings)) {
                Observable.just(ActivePowerSettings.NotInCommissioningModeError)
            } else {
                // zip emits only after all three sources have emitted, pairing their items by
                // position; it completes when any source completes.
                Observables.zip(
                    getActivePowerGridCodeSettings.powerGridSettings,
                    repository.isWizardDone(),
                    repository.loadSchedules()
                ) { schedules, wizardDone, powerGridConnectionStandard ->
                    ActivePowerSettings.Loaded(schedules, wizardDone, powerGridConnectionStandard)
                }
            }
        }
    }

    /**
     * True only when the mode is not LOCAL_DIAGNOSTIC_TESTER and readOnly is false.
     */
    fun isNotInCommissioningMode( diagnosticMode: DiagnosticMode, readOnly: Boolean): Boolean = diagnosticMode != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER && !readOnly

}
