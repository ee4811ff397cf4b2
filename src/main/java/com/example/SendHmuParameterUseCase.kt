/*
 * Hands the gas type to hmuCommunicationRepository.setGasType and returns its Completable
 * unchanged, adding no work of its own.
 */
package com.example

import io.reactivex.Completable

class SendHmuParameterUseCase(
        private val hmuCommunicationRepository: HmuCommunicationRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread)
    : UseCase3<GasType>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: GasType): Completable {
        return hmuCommunicationRepository.setGasType(parameter)
    }

}
