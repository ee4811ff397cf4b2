/*
 * Completable use case that passes its PumpSpeed parameter straight to
 * setMixerCircuitPumpMinMaxLimit on the repository and returns that call's result.
 */
package com.example

import io.reactivex.Completable

class HmuQueryUseCase(
    private val hmuCommunicationRepository: HmuCommunicationRepository2,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<PumpSpeed>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: PumpSpeed): Completable {
        return hmuCommunicationRepository.setMixerCircuitPumpMinMaxLimit(parameter)
    }
}
