/*
 * Passes its Int parameter unchanged to the repository's getInstallationWizardInProgress and
 * returns that DiagnosticMode stream through UseCase2 with the given executors.
 */
package com.example

import io.reactivex.Observable

class MainLinkStateUseCase(
    private val mainLinkCommunicationRepository: CommonCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<DiagnosticMode, Int>(threadExecutor, postExecutionThread) {

    public override fun buildUseCaseObservable(params: Int): Observable<DiagnosticMode> {
        return fetchById(params)
    }

    fun fetchById(i: Int): Observable<DiagnosticMode> {
        return mainLinkCommunicationRepository.getInstallationWizardInProgress(i)
    }
}
