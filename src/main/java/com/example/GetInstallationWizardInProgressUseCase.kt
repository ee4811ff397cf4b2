package com.example

import io.reactivex.Observable

/**
 * Who holds the device's installation wizard (read once): the screens write only while this app,
 * the local diagnostic tester, holds it.
 */
class GetInstallationWizardInProgressUseCase(
    private val communicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase<DiagnosticMode, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<DiagnosticMode> =
        communicationRepository.getInstallationWizardInProgress(0)
}
