/*
 * Builds a Completable that saves the given ReactivePowerMode through the repository's saveStatus,
 * scheduled by the executors passed to the base class.
 */
package com.example

import io.reactivex.Completable

class EmcuCommunicationUseCase2(
    private val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<ReactivePowerMode>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: ReactivePowerMode): Completable {
        return emcuCommunicationRepository.saveStatus(parameter)
    }
}
