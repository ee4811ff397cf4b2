/*
 * Use case that writes the boiler's regulation mode through the HMU communication repository.
 */
package com.example

import io.reactivex.Completable

/** Writes the boiler's regulation (operating) mode. */
class SaveRegulationModeUseCase(
    private val repository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<RegulationMode>(threadExecutor, postExecutionThread) {

    /**
     * The RegulationMode is passed unchanged to setRegulationMode, and its Completable is
     * returned.
     */
    override fun buildUseCaseCompletable(parameter: RegulationMode): Completable = repository.setRegulationMode(parameter)
}
