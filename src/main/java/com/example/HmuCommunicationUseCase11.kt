/*
 * Exposes the repository's mixer circuit property write as a completable use case, passing the
 * given heating configuration straight through and handing both executors to the base class.
 */
package com.example

import io.reactivex.Completable

class HmuCommunicationUseCase11(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
): CompletableUseCase<HeatingConfig>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseObservable(parameter: HeatingConfig): Completable {
        return hmuCommunicationRepository.setMixerCircuitProperty(parameter)
    }
}
