/*
 * Use case whose Completable is the repository's saveSchedule call for the given
 * GatewayEthernetEnable; the executor and post-execution thread go to the UseCase3 base.
 */
package com.example

import io.reactivex.Completable

class EmcuCommunicationUseCase8(
    private val emcuCommunicationRepository: DeviceRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : UseCase3<GatewayEthernetEnable>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: GatewayEthernetEnable): Completable {
        return emcuCommunicationRepository.saveSchedule(parameter)
    }
}
