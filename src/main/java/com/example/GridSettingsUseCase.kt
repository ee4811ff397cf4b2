package com.example

internal class GridSettingsUseCase constructor(
    private val getGridSettings: GetGridSettingsUseCase,
    private val commonCommunicationRepository: CommonCommunicationRepository,
    private val repository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<GridSettings, Boolean>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: Boolean): Observable<GridSettings> {
        return commonCommunicationRepository.getDiagnosticMode(0)
            .flatMap { mode -> buildGridSettingsState(parameter, mode) }
    }

    /**
     * Commissioning mode counts as active when the mode is LOCAL_DIAGNOSTIC_TESTER or the use case
     * parameter is true.
     */
    private fun isNotInCommissioningMode(mode: DiagnosticMode, status: Boolean) = mode != DiagnosticMode.LOCAL_DIAGNOSTIC_TESTER && !status

    companion object {
        /**
         * status is the use case parameter; the second argument is the diagnostic mode read in
         * buildUseCaseObservable.
         */
        private fun GridSettingsUseCase.buildGridSettingsState(
            status: Boolean,
            installationWizardInProgress: DiagnosticMode
        ): ObservableSource<GridSettings> {
            return if (isNotInCommissioningMode(installationWizardInProgress, status)) {
                Observable.just(GridSettings.NotInCommissioningModeError)
            } else {
                // zip pairs emissions one by one and stops when either source completes.
                Observables.zip(getGridSettings.execute(), repository.isGridSettingsRequired()) { gridSettings, isRequired ->
                    GridSettings.Loaded(gridSettings, isRequired)
                }
            }
        }
    }
}
