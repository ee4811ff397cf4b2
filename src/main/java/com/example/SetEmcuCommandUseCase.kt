/*
 * Passes an inverter configuration to the power grid repository's saveModes and returns that
 * Completable unchanged.
 */
package com.example

import io.reactivex.Completable

class SetEmcuCommandUseCase(private val emcuCommunicationRepository: PowerGridRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<InverterConfiguration>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: InverterConfiguration): Completable {
        return emcuCommunicationRepository.saveModes(parameter)
    }
}
