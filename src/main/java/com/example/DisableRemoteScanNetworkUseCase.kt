package com.example

internal class DisableRemoteScanNetworkUseCase(
        private val repository: CommonCommunicationRepository,
        threadExecutor: ThreadExecutor,
        postExecutionThread: PostExecutionThread
) : UseCase2<Unit>(threadExecutor, postExecutionThread) {

    override fun buildUseCaseCompletable(parameter: Unit): Completable {
        return repository.getGatewayRemoteScanNetwork()
            .flatMapCompletable {
            repository.saveGatewayRemoteScanNetwork(
                GatewayRemoteScanNetwork().apply {
                    active = false
                }
            )
        }
    }
}
