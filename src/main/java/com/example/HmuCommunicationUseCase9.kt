/*
 * Forwards an HmuRequest to the HMU repository's sendRequest and returns that Completable, with
 * executors handed to UseCase3.
 */
package com.example

import io.reactivex.Completable

class HmuCommunicationUseCase9(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<HmuRequest>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: HmuRequest): Completable =
        hmuCommunicationRepository.sendRequest(parameter)

}
