/*
 * Waits for the device to become usable after the wizard. In commissioning, cascade commissioning
 * and SRC lite flows it first clears the installation-in-progress flag. It then waits for the
 * device to be ready and for a network connection. The wait stops early when the session
 * repository's flag source signals, and the cached result is shared.
 */
package com.example

import io.reactivex.Completable
import io.reactivex.CompletableSource
import java.io.EOFException

class WizardNetworkCheckUseCase(
        private val wizardFlow: FlowState, private val sessionRepository: CascadeState,
        private val commonCommunicationRepository: CommonCommunicationRepository, private val networkConnectionRepository: NetworkConnectionRepository,
        threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) :
        UseCase3<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Unit): Completable =
            (if (setOf(FlowType.COMMISSIONING, FlowType.CASCADE_COMMISSIONING, FlowType.SRC_LITE)
                            .contains(wizardFlow.currentFlowType())) {
                commonCommunicationRepository.setInstallationInProgress(false)
                        .onErrorResumeNext { error -> handleError(error) }
            } else {
                Completable.complete()
            })
                    .andThen(commonCommunicationRepository.waitUntilReady())
                    .andThen(Completable.defer { networkConnectionRepository.waitForConnection() })
                    .takeUntil(sessionRepository.observeFlag())
                    .cache()

    // An EOFException while leaving the installation mode is treated as success
    private fun handleError(error: Throwable): CompletableSource =
            if (error is EOFException) {
                Completable.complete()
            } else {
                Completable.error(error)
            }
}
