package com.example

import io.reactivex.Observable

// Returns the state of the smart grid view, or Empty while a wizard has to be displayed.
class SmartGridWizardUseCase(
    private val getSmartGridUseCase: MeterDataSource,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
    private val repository: CommonCommunicationRepository,
) : UseCase<SmartGridState, Boolean>(threadExecutor, postExecutionThread) {

    /**
     * Each emitted client type starts a new inner stream, and with switchMap earlier inner streams
     * are disposed.
     */
    override fun buildUseCaseObservable(isInternal: Boolean): Observable<SmartGridState> = repository.getInstallationWizardInProgress(0)
        .switchMap { installationWizardInProgress ->
            if (isWizardRequired(installationWizardInProgress, isInternal)) {
                // While a wizard is required, Empty is emitted once and no meter data is
                // requested.
                Observable.just(SmartGridState.Empty)
            } else {
                getSmartGridUseCase.getCombinedData().map {
                    SmartGridState.Data(data = it)
                }
            }
        }

    /**
     * A wizard has to be displayed unless the client is the local diagnostic tester or the call is internal.
     */
    private fun isWizardRequired(activeWizard: DiagnosticMode, isInternal: Boolean) =
        (activeWizard != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER) && !isInternal
}
