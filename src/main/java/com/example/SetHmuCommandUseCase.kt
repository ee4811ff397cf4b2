/*
 * Writes a central heating circuit name through the HMU communication repository, returning its
 * Completable as the use case result.
 */
package com.example

import io.reactivex.Completable

class SetHmuCommandUseCase (private val hmuCommunicationRepository: HmuCommunicationRepository, threadExecutor: ThreadExecutor, postExecutionThread: PostExecutionThread) : UseCase3<CentralHeatingCircuitName>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: CentralHeatingCircuitName): Completable {
        return hmuCommunicationRepository.setCentralHeatingCircuitName(parameter)
    }
}
