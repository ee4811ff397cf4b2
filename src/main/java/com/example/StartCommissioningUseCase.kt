package com.example

import io.reactivex.Observable

/**
 * Runs the device's OTX commissioning sequence; emits each screen it opens and completes when the
 * sequence ends.
 */
class StartCommissioningUseCase(
    private val otxCommunicationRepository: OtxCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase2<WizardStep, Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: Unit): Observable<WizardStep> =
        otxCommunicationRepository.runService(NAMESPACE, PROCEDURE, emptyMap())

    companion object {
        const val NAMESPACE = "com.commissioning.Commissioning"
        const val PROCEDURE = "main"
    }
}
