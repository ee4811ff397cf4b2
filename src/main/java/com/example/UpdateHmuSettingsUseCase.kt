/*
 * Sends the contractor to the heating unit as the service engineer. The repository's Completable
 * is returned as is, so it alone defines when the write happens.
 */
package com.example

import io.reactivex.Completable

class UpdateHmuSettingsUseCase internal constructor(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : VizardUseCase<Contractor>(threadExecutor, postExecutionThread) {

    public override fun buildObservable(parameter: Contractor): Completable {
        return hmuCommunicationRepository.setServiceEngineer(parameter)
    }
}
