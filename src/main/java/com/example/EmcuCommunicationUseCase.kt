/*
 * Runs a repository save of a PowerGridMode as a completable use case, with the executors passed
 * on to the base class.
 */
package com.example

import io.reactivex.Completable

class EmcuCommunicationUseCase(
    val emcuCommunicationRepository: PowerGridRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : CompletableUseCase<PowerGridMode>(threadExecutor, postExecutionThread) {

    /**
     * Delegates straight to saveMode, so completion or error comes from the repository.
     */
    override fun buildUseCaseObservable(parameter: PowerGridMode): Completable {
        return emcuCommunicationRepository.saveMode(parameter)
    }
}
