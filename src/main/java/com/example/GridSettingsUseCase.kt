/*
 * Produces the grid-code state only when commissioning applies. It first reads the
 * installation-wizard mode. It then either fails with NotInCommissioningException or zips the grid
 * settings with the wizard-done flag into PowerGridCodeState.Loaded. The Boolean parameter lets
 * loading proceed even outside local diagnostic mode.
 */
package com.example

import com.zenbetor.vizard.data.exception.NotInCommissioningException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.rxkotlin.Observables

class GridSettingsUseCase constructor(
    private val getGridSettings: GetGridSettingsUseCase,
    private val commonCommunicationRepository: CommonCommunicationRepository,
    private val repository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<PowerGridCodeState, Boolean>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Boolean): Observable<PowerGridCodeState> {
        return commonCommunicationRepository.getInstallationWizardInProgress(0)
            .flatMap { mode -> buildGridSettingsState(parameter, mode) }
    }

    /**
     * True only when the mode is not LOCAL_DIAGNOSTIC_TESTER and the flag is false; another mode
     * with status true still loads.
     */
    private fun isNotInCommissioningMode(mode: DiagnosticMode, status: Boolean) = mode != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER && !status

    companion object {
        private fun GridSettingsUseCase.buildGridSettingsState(
            status: Boolean,
            installationWizardInProgress: DiagnosticMode
        ): ObservableSource<PowerGridCodeState> {
            return if (isNotInCommissioningMode(installationWizardInProgress, status)) {
                Observable.error(NotInCommissioningException())
            } else {
                // zip pairs emissions by position, so nothing is emitted until both sources
                // produce a value.
                Observables.zip(getGridSettings.execute(), repository.isWizardDone()) { gridSettings, isLocked ->
                    PowerGridCodeState.Loaded(gridSettings, isLocked)
                }
            }
        }
    }
}
