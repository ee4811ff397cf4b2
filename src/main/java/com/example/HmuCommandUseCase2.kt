/*
 * Forwards a HeatingCircuit to the HMU repository's setHeatingCircuit and returns its Completable,
 * with executors handed to UseCase3.
 */
package com.example

import io.reactivex.Completable

class HmuCommandUseCase2(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<HeatingCircuit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: HeatingCircuit): Completable =
        hmuCommunicationRepository.setHeatingCircuit(parameter)

}
