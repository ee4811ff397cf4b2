/*
 * Takes an EnabledStatus and returns the repository's saveEventConfig Completable unchanged,
 * passing the thread executor and post-execution thread to UseCase3.
 */
package com.example

import io.reactivex.Completable

class EmcuCommunicationUseCase9(
    private val emcuCommunicationRepository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread,
) : UseCase3<EnabledStatus>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: EnabledStatus): Completable {
        return emcuCommunicationRepository.saveEventConfig(parameter)
    }
}
