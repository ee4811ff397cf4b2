/*
 * Builds the active power settings stream. It reads the installation wizard state, then either
 * fails with NotInCommissioningException or emits a model. It fails when the device is outside the
 * local diagnostic tester mode and settings are not only being observed. Otherwise it zips the
 * grid settings, wizard completion and schedules into one model.
 */
package com.example

import com.zenbetor.vizard.data.exception.NotInCommissioningException
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

class GetActivePowerSettings(
    private val getActivePowerGridCodeSettings: PowerGridSettingsProvider,
    private val commonCommunicationRepository: CommonCommunicationRepository,
    private val repository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<ActivePowerSettings, Boolean>(threadExecutor, postExecutionThread) {

    /**
     * observeSettings is passed as the read-only flag, so when it is true the commissioning check
     * never fails and observers get data in any mode.
     */
    override fun buildUseCaseObservable(observeSettings: Boolean): Observable<ActivePowerSettings> {
        return commonCommunicationRepository.getInstallationWizardInProgress(0).flatMap { installationWizardInProgress ->
            if (isNotInCommissioningMode(installationWizardInProgress, observeSettings)) {
                Observable.error<ActivePowerSettings>(NotInCommissioningException())
            } else {
                // zip emits one model only once all three sources have emitted, and it completes
                // as soon as any one of them completes.
                Observables.zip(
                    getActivePowerGridCodeSettings.powerGridSettings,
                    repository.isWizardDone(),
                    repository.loadSchedules()
                ) { schedules, wizardDone, powerGridConnectionStandard ->
                    ActivePowerSettings.Model(schedules, wizardDone, powerGridConnectionStandard)
                }
            }
        }
    }

    /**
     * Example: any mode other than LOCAL_DIAGNOSTIC_TESTER with readOnly false gives true, and the
     * caller then errors; readOnly true gives false whatever the mode.
     */
    fun isNotInCommissioningMode( diagnosticMode: DiagnosticMode, readOnly: Boolean): Boolean = diagnosticMode != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER && !readOnly

}
