/*
 * Builds its Completable by handing the flue gas sensor test mode status to the repository's
 * setFlueGasSensorTestModeStatus; the thread arguments are only forwarded to UseCase3.
 */
package com.example

import io.reactivex.Completable

class HmuCommunicationUseCase4(
    private val hmuCommunicationRepository: HmuCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<FlueGasSensorTestModeStatus>(threadExecutor, postExecutionThread) {
    override fun buildUseCaseCompletable(parameter: FlueGasSensorTestModeStatus): Completable {
        return hmuCommunicationRepository.setFlueGasSensorTestModeStatus(parameter)
    }
}
