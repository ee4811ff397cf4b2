/*
 * Switches off the gateway's remote network scan by reading the current setting and then writing a
 * fresh one with active set to false.
 */
package com.example

import io.reactivex.Completable

class DisableRemoteScanNetworkUseCase(
        private val repository: CommonCommunicationRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase3<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Unit): Completable {
        return repository.getGatewayRemoteScanNetwork()
            .flatMapCompletable {
            repository.setGatewayRemoteScanNetwork(
                GatewayRemoteScanNetwork().apply {
                    active = false
                }
            )
        }
    }
}
