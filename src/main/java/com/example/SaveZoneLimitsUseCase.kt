/*
 * Writes zone limits to the heating unit using the mixer circuit heating curve setter. The
 * repository's Completable is returned unchanged, so timing and errors are defined by the
 * repository.
 */
package com.example

import io.reactivex.Completable

class SaveZoneLimitsUseCase internal constructor(
        private val hmuCommunicationRepository: HmuCommunicationRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : VizardUseCase<ZoneLimits>(threadExecutor, postExecutionThread) {

    override fun buildObservable(parameter: ZoneLimits): Completable {
        return hmuCommunicationRepository.setMixerCircuitCentralHeatingCurve(parameter)
    }
}
