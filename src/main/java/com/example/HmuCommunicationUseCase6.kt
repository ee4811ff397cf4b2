/*
 * Passes a heating circuit setting to the repository's setThermostatTerminalFunction as a
 * Completable, and gives the executor and post-execution thread to the base use case.
 */
package com.example

import io.reactivex.Completable

class HmuCommunicationUseCase6(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<HeatingCircuitSetting>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseObservable(parameter: HeatingCircuitSetting): Completable =
        hmuCommunicationRepository.setThermostatTerminalFunction(parameter)
}
