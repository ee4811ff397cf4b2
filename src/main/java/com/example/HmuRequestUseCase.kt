/*
 * Sends a MinMaxLimit to the HMU repository as the mixer-circuit flow temperature limit, handing
 * the repository's Completable to the UseCase3 base.
 */
package com.example

import io.reactivex.Completable

class HmuRequestUseCase(private val hmuCommunicationRepository: HmuCommunicationRepository,
                        threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread
) : UseCase3<MinMaxLimit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: MinMaxLimit): Completable {
        return hmuCommunicationRepository.setMixerCircuitFlowTemperatureLimit(parameter)
    }
}
