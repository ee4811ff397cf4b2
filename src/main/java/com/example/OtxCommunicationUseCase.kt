package com.example

class OtxCommunicationUseCase(
    private val otxCommunicationRepository: OtxCommunicationRepository,
    threadExecutor: ThreadExecutor,
    postExecutionThread: PostExecutionThread
) : CompletableUseCase<VentingScreenUpdate.VentingConfigurationItem>(threadExecutor, postExecutionThread) {

    /**
     * Delegates directly; completion and errors come from the repository's Completable.
     */
    override fun createObservable(parameter: VentingScreenUpdate.VentingConfigurationItem): Completable {
        return otxCommunicationRepository.sendUpdate(parameter)
    }
}
