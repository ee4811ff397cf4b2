/*
 * Builds its Completable by passing the parameter to the repository's saveSystemInfo; the two
 * thread arguments go straight to the UseCase3 constructor.
 */
package com.example

import io.reactivex.Completable

class EmcuCommunicationUseCase5(
    private val emcuCommunicationRepository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<EmcuCommunicationParameter>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: EmcuCommunicationParameter): Completable {
        return emcuCommunicationRepository.saveSystemInfo(parameter)
    }

}
