/*
 * Completable use case that forwards its HmuCommunicationParameter unchanged to
 * hmuCommunicationRepository.setObjectDetails. The executor and post-execution thread go to the
 * UseCase3 base.
 */
package com.example

import io.reactivex.Completable

class HmuCommandUseCase(
        private val hmuCommunicationRepository: HmuCommunicationRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase3<HmuCommunicationParameter>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: HmuCommunicationParameter): Completable =
            hmuCommunicationRepository.setObjectDetails(parameter)
}
